/*
 * Generated subclass that supplies `AdSdkManager`'s singleton, its injected fields and its
 * threading. Methods marked to run on the UI thread are posted to a handler on the main looper.
 * `requestAdStaus` is queued on `BackgroundExecutor`, and any throwable it raises is passed to the
 * default uncaught-exception handler. The instance holds the application context, so it does not
 * keep a caller's Activity alive.
 */
package akra.adsdk.com.adsdk;

import akra.adsdk.com.adsdk.service.AdApiHelper_;
import akra.adsdk.com.adsdk.util.AdSdkPreference_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdSdkManager_
        extends AdSdkManager {

    private Context context_;

    private static AdSdkManager_ instance_;

    private AdSdkManager_(Context context) {
        context_ = context;
    }

    public static AdSdkManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped out while the instance is built and
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AdSdkManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preference = new AdSdkPreference_(context_);
        context = context_;
        apiHelper = AdApiHelper_.getInstance_(context_);
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void showImageAdView() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                AdSdkManager_.super.showImageAdView();
            }
        });
    }

    @Override
    public void senFinishMsg() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                AdSdkManager_.super.senFinishMsg();
            }
        });
    }

    @Override
    public void requestAdStaus() {
        // The empty id, zero delay and empty serial leave the task unqueued behind others and
        // undelayed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    AdSdkManager_.super.requestAdStaus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
