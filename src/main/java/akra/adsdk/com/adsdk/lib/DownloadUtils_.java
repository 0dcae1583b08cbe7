package akra.adsdk.com.adsdk.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadUtils_
  extends DownloadUtils
{

  private static DownloadUtils_ instance_;
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private DownloadUtils_(Context context) {
    context_ = context;
  }

  public static DownloadUtils_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DownloadUtils_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    mContext = context_;
    init();
  }

  @Override
  public void startInstall(final String fileName) {
    handler_.post(new Runnable() {

      @Override
      public void run() {
        DownloadUtils_.super.startInstall(fileName);
      }
    });
  }

}
