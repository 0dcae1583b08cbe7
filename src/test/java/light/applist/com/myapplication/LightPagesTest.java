/*
 * Drives the three light pages of the main screen through their buttons and checks the shared
 * torch, the button images and the per-tab scene stack. Each test starts from fresh singletons and
 * a newly set-up main activity whose camera reports a torch. A page is reached by clicking its tab
 * and idling the main looper. The torch state is read from the camera's flash mode and preview.
 * Timing checks poll in real time while idling the looper, so background toggles and posted steps
 * both get to run.
 */
package light.applist.com.myapplication;

import static light.applist.com.myapplication.TestSupport.runFor;
import static light.applist.com.myapplication.TestSupport.torchOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import light.applist.com.myapplication.helper.SceneManager;
import light.applist.com.myapplication.helper.SceneManager_;
import light.applist.com.myapplication.ui.BookItemFragment_;
import light.applist.com.myapplication.ui.FreshLightFragment;
import light.applist.com.myapplication.ui.LightFragment;
import light.applist.com.myapplication.ui.SOSLightFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LightPagesTest {

    /**
     * Kept so a test can take the activity through pause, stop and destroy; start replaces it
     * before every test.
     */
    private ActivityController<MyActivity_> controller;
    private MyActivity_ activity;

    @Before
    public void start() {
        // Runs before the activity is built, so the activity and cameraHasTorch both use the same
        // new Light rather than one left by an earlier test.
        TestSupport.resetSingletons();
        controller = Robolectric.buildActivity(MyActivity_.class).setup();
        activity = controller.get();
        // Must follow setup, because it edits the parameters of the Light that the new activity
        // holds.
        TestSupport.cameraHasTorch();
    }

    @After
    public void stop() {
        // Clears the shared Light's on state, whichever page a test left running.
        Light_.getInstance_(activity).setBtnOn(false);
    }

    /** Shows the tab's page and returns its fragment. */
    private Fragment showPage(int tab, Class<?> page) {
        // The click only queues the page switch. Idling the looper lets the fragment transaction
        // run before the fragment list is searched, and a page that never appears fails the test.
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private View pageView(int tab, Class<?> page, int id) {
        return showPage(tab, page).getView().findViewById(id);
    }

    /** How often the torch switched during ms of real time. */
    private static int torchChanges(long ms) throws Exception {
        int changes = 0;
        boolean last = torchOn();
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (torchOn() != last) {
                last = !last;
                changes++;
            }
        }
        return changes;
    }

    private static int drawableRes(View view) {
        // Throws ClassCastException unless the view is an ImageView. Returns the resource id the
        // current drawable was loaded from, so a swapped button image shows up as a different id.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void steadyLightTogglesTorch() {
        View button = pageView(R.id.tab1, LightFragment.class, R.id.onebutton);
        button.performClick();
        assertTrue(torchOn());
        assertEquals(R.drawable.button1_active, drawableRes(button));
        button.performClick();
        assertFalse(torchOn());
        assertEquals(R.drawable.button1_normal, drawableRes(button));
    }

    @Test
    public void steadyLightUsesFlashWithoutTorchAndNothingWithoutFlash() {
        View button = pageView(R.id.tab1, LightFragment.class, R.id.onebutton);
        // Replaces the supported modes with off and on only, so the page must fall back from torch
        // mode to plain flash-on mode.
        Camera.Parameters parameters = ReflectionHelpers.getField(Light_.getInstance_(activity), "mParameters");
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON);
        button.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, TestSupport.camera().getParameters().getFlashMode());
        // Turns the light off again before the no-flash case.
        button.performClick();

        // Removing the key leaves no flash modes at all; the button must still show its active
        // image even though no mode can be set.
        parameters.remove("flash-mode-values");
        button.performClick();
        assertEquals(R.drawable.button1_active, drawableRes(button));
    }

    @Test
    public void blinkingFollowsTheSpeedBar() throws Exception {
        View root = showPage(R.id.tab2, FreshLightFragment.class).getView();
        ((SeekBar) root.findViewById(R.id.seekBar1)).setProgress(10);
        root.findViewById(R.id.onebutton).performClick();
        assertTrue(torchOn());
        // speed 10 gives 200 ms phases: about five switches a second
        int changes = torchChanges(1000);
        // The wide range allows for real-time sleeps and polling jitter around the nominal five
        // switches.
        assertTrue("changes: " + changes, changes >= 3 && changes <= 6);

        // a toggle posted by the loop is still queued when the speed drops to 0
        Thread.sleep(250);
        ((SeekBar) root.findViewById(R.id.seekBar1)).setProgress(0);
        // Gives the queued toggle time to fire; after that, speed 0 must hold the torch steadily
        // lit with no further switching.
        runFor(300);
        assertTrue(torchOn());
        assertEquals(0, torchChanges(500));
        root.findViewById(R.id.onebutton).performClick();
        assertFalse(torchOn());
    }

    @Test
    public void sosPlaysCodeWithSoundAndKeepsSoundSetting() throws Exception {
        Fragment sos = showPage(R.id.tab3, SOSLightFragment.class);
        View button = sos.getView().findViewById(R.id.onebutton);
        button.performClick();
        assertEquals(R.drawable.sos_active, drawableRes(button));
        // Reads the fragment's private pool so that its shadow can report which sounds were
        // played.
        SoundPool pool = ReflectionHelpers.getField(sos, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound));
        // At least two switches in two seconds shows that the SOS sequence is driving the torch.
        assertTrue(torchChanges(2000) >= 2);
        button.performClick();
        // Lets any step already posted finish before checking that stopping left the torch off.
        runFor(500);
        assertFalse(torchOn());
        assertEquals(R.drawable.sos_normal, drawableRes(button));

        View sound = sos.getView().findViewById(R.id.sound_btn);
        sound.performClick();
        assertEquals(R.drawable.off, drawableRes(sound));
        // Clears the record so the next check sees only what the muted run plays.
        shadowOf(pool).clearPlayed();
        button.performClick();
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.sound));
        button.performClick();

        // Singletons are not reset here, so the new activity shares the Light and the sound
        // setting of the first one; its sound button must still show off.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MyActivity_.class).setup().get();
        View soundAfterRestart = pageView(R.id.tab3, SOSLightFragment.class, R.id.sound_btn);
        assertEquals(R.drawable.off, drawableRes(soundAfterRestart));
        // the closed main screen released the camera; the new one lights the torch again
        TestSupport.cameraHasTorch();
        View steadyAfterRestart = pageView(R.id.tab1, LightFragment.class, R.id.onebutton);
        steadyAfterRestart.performClick();
        assertTrue(torchOn());
    }

    @Test
    public void childSceneIsPushedPoppedAndClearedByItsTab() {
        // The light page must be showing so that its scene area exists for the transaction.
        showPage(R.id.tab1, LightFragment.class);
        SceneManager scenes = SceneManager_.getInstance_(activity);
        scenes.sceneTransaction(BookItemFragment_.builder().mIndex(0).build(),
                SceneManager.FRAGMENT_INDEX_LIGHT, R.id.scene_area);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scenes.isBackStackEnable(SceneManager.FRAGMENT_INDEX_LIGHT));
        // The first pop removes the pushed scene; the second finds the stack empty and returns
        // false.
        assertTrue(scenes.popBackStack(SceneManager.FRAGMENT_INDEX_LIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scenes.popBackStack(SceneManager.FRAGMENT_INDEX_LIGHT));

        scenes.sceneTransaction(BookItemFragment_.builder().mIndex(0).build(),
                SceneManager.FRAGMENT_INDEX_LIGHT, R.id.scene_area);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the tab of the page already shown clears that tab's child stack.
        activity.findViewById(R.id.tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scenes.isBackStackEnable(SceneManager.FRAGMENT_INDEX_LIGHT));

        // Replaces the scene without recording a back entry, so back stays disabled while the
        // handbook's entry 1 is shown.
        scenes.sceneTransactionWithoutBack(BookItemFragment_.builder().mIndex(1).build(),
                SceneManager.FRAGMENT_INDEX_LIGHT, R.id.scene_area);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scenes.isBackStackEnable(SceneManager.FRAGMENT_INDEX_LIGHT));
        View shown = activity.findViewById(R.id.data_area);
        assertEquals(light.applist.com.myapplication.comment.Comment.bookContext[1], ((TextView) shown).getText().toString());
    }
}
