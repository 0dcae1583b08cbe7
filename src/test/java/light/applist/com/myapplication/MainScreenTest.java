/*
 * Starts the app the way the launcher does and checks that the pager has three pages. It checks
 * that the highlighted tab title follows both page changes and tab clicks, and that the ad SDK's
 * start-up request completes. It also checks that back must be pressed twice to close the screen.
 */
package light.applist.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import akra.adsdk.com.adsdk.comment.DATA_STATUS;
import akra.adsdk.com.adsdk.helper.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, and the README's start command: the launcher intent starts the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The highlighted tab is recognised only by its title colour matching R.color.tab_active.
     */
    private static int titleColor(MyActivity_ activity, int tab) {
        return ((TextView) activity.findViewById(tab).findViewById(R.id.tabTitle)).getCurrentTextColor();
    }

    @Test
    public void launcherStartsPagerWithTabsAndDoubleBackExits() throws Exception {
        TestSupport.resetSingletons();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("light.applist.com.myapplication");
        @SuppressWarnings("unchecked")
        Class<MyActivity_> launcher = (Class<MyActivity_>) Class.forName(launch.getComponent().getClassName());
        MyActivity_ activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        int active = activity.getResources().getColor(R.color.tab_active);
        System.out.println("Started " + launcher.getSimpleName() + ": " + pager.getAdapter().getCount() + " pages");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(active, titleColor(activity, R.id.tab1));

        // Changing the page directly must move the highlight off the first tab onto the second.
        pager.setCurrentItem(1);
        assertEquals(active, titleColor(activity, R.id.tab2));
        assertFalse(active == titleColor(activity, R.id.tab1));
        // A tab click works the other way round, moving the pager to page 2.
        activity.findViewById(R.id.tab3).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(active, titleColor(activity, R.id.tab3));
        for (int tab : new int[] {R.id.tab1, R.id.tab2, R.id.tab3}) {
            System.out.println("tab: " + ((TextView) activity.findViewById(tab).findViewById(R.id.tabTitle)).getText()
                    + (titleColor(activity, tab) == active ? " (shown)" : ""));
        }

        // the ad SDK's init was started: its status leaves LOADING once the request ends
        TestSupport.waitFor(() -> DataManager.getInstance(activity).getDataStatus() != DATA_STATUS.DATA_STATUS_LOADING, 20000);

        // The same down event is sent twice: the first only shows the expected toast and leaves
        // the screen open, and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        // Runs whatever finishing posted to the looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
