/*
 * Lazily built singleton of Light, created with the application context and initialised once
 * through init. actionLight is posted to the main thread, while beginBind, readSOSCode and
 * readMorseCode each run the parent's method as a task on BackgroundExecutor. Callers therefore
 * return at once, and any result has to come back through the parent's own code.
 */
package light.applist.com.myapplication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Light_
        extends Light {

    private Context context_;

    private static Light_ instance_;

    private Light_(Context context) {
        context_ = context;
    }

    /**
     * One shared instance per process, built with the application context.
     */
    public static Light_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the object is built and initialised, so init
            // registers nothing with an activity's notifier; it is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Light_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Runs only once, because getInstance_ calls init_ only when it first creates the
        // instance.
        init();
    }

    /**
     * Main-looper handler, so actionLight runs on the UI thread even when a background task calls
     * it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void actionLight() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                Light_.super.actionLight();
            }
        });
    }

    @Override
    public void beginBind() {
        // Queued, not run inline: beginBind returns before the parent's work starts, and a
        // Throwable from it goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    Light_.super.beginBind();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void readSOSCode() {
        // Same background wrapping as beginBind; each call queues its own task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    Light_.super.readSOSCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void readMorseCode() {
        // Same background wrapping; the parent's readMorseCode runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    Light_.super.readMorseCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
