package light.applist.com.myapplication.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import light.applist.com.myapplication.Light;
import light.applist.com.myapplication.helper.LightInstenceDelegate;

/**
 * Base of the pager's page fragments. It takes the shared Light from the host activity, which
 * must implement LightInstenceDelegate, and opens its camera again if a closed main screen
 * released it.
 */
public class BaseFragment extends Fragment {

    protected Light mLight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLight = ((LightInstenceDelegate) activity).geetLight();
        mLight.reStartLight();
    }

    /**
     * Called by SceneManager before the tab's child stack is cleared back to this page. Pages that
     * keep state for their child scenes override it.
     */
    public void onBackStackToStart() {
    }
}
