/*
 * Fragment page for normal lighting. When the page becomes visible it puts mLight into
 * LIGHT_MODE_NORMAL, and when it is hidden it turns mLight off and shows the idle button image.
 * The button toggles mLight. Visibility changes are ignored until mIsAfterViews is set, because
 * setUserVisibleHint can be called before mLightBtn is bound.
 */
package light.applist.com.myapplication.ui;

import android.widget.ImageView;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.comment.LIGHT_MODE;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_light)
public class LightFragment extends BaseFragment {
    @ViewById(R.id.onebutton)
    ImageView mLightBtn;

    protected boolean mIsAfterViews = false;

    @AfterViews
    void afterViews() {
        this.mIsAfterViews = true; // View create完毕
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsAfterViews) { // View create完毕
            if (!isVisibleToUser) {
                // 停止
                mLight.setBtnOn(false);
                mLightBtn.setImageResource(R.drawable.button1_normal);
            } else {
                // 进入Normal模式
                mLight.setmLightMode(LIGHT_MODE.LIGHT_MODE_NORMAL);
            }
        }
    }

    // 照明运行与停止的切换
    @Click(R.id.onebutton)
    void lightBtnClick() {
        mLight.setBtnOn(!mLight.isBtnOn());
        // The image follows the state read back from mLight after the toggle, not the value that
        // was passed in.
        if (mLight.isBtnOn()) {
            mLightBtn.setImageResource(R.drawable.button1_active);
        } else {
            mLightBtn.setImageResource(R.drawable.button1_normal);
        }
    }

}
