package light.applist.com.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

/**
 * Shared test steps: fresh singletons per test, waiting for background work, reading the torch.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** No ad server listens here; a test that wants one points the client at its stand-in. */
    public static final String NO_AD_SERVER = "http://127.0.0.1:9/gamehall/api/app";

    /**
     * The app keeps process-wide singletons; each test starts from a fresh process's state, with
     * the ad client pointed at no server.
     */
    public static void resetSingletons() {
        System.setProperty("adsdk.rootUrl", NO_AD_SERVER);
        String[][] statics = {
                {"light.applist.com.myapplication.Light_", "instance_"},
                {"light.applist.com.myapplication.helper.SceneManager_", "instance_"},
                {"akra.adsdk.com.adsdk.AdSdkManager_", "instance_"},
                {"akra.adsdk.com.adsdk.service.AdApiHelper_", "instance_"},
                {"akra.adsdk.com.adsdk.ui.aspect.VolleyAspect_", "instance_"},
                {"akra.adsdk.com.adsdk.lib.DownloadUtils_", "instance_"},
                {"akra.adsdk.com.adsdk.helper.DataManager", "instance"},
                {"akra.adsdk.com.adsdk.msg.MessageCenter", "instance"}};
        for (String[] s : statics) {
            try {
                ReflectionHelpers.setStaticField(Class.forName(s[0]), s[1], null);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds, for at most
     * timeoutMs of real time.
     */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in " + timeoutMs + " ms", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets background work run for ms of real time while the main looper keeps up. */
    public static void runFor(long ms) throws Exception {
        final long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** The camera that the shared Light holds. */
    public static Camera camera() {
        return ReflectionHelpers.getField(Light_.getInstance_(org.robolectric.RuntimeEnvironment.getApplication()), "mCamera");
    }

    /** Makes the shared Light's camera report a torch, as a phone with a flash LED does. */
    public static void cameraHasTorch() {
        Camera.Parameters parameters = ReflectionHelpers.getField(Light_.getInstance_(org.robolectric.RuntimeEnvironment.getApplication()), "mParameters");
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** The torch is on when its flash mode is torch and the preview runs. */
    public static boolean torchOn() {
        Camera camera = camera();
        return Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())
                && shadowOf(camera).isPreviewing();
    }
}
