/*
 * Shows an image ad as a floating system-alert window. bind adds the view to the window manager.
 * If the item has an image URL, the bitmap is downloaded on a background thread and posted to the
 * UI thread; otherwise the image view is hidden. Tapping the image checks whether the advertised
 * package is missing or older, then starts downloading its APK into Comment.basePath. The close
 * button removes the window, and clicks rely on bind having set mItem.
 */
package akra.adsdk.com.adsdk.view;

import akra.adsdk.com.adsdk.comment.Comment;
import akra.adsdk.com.adsdk.lib.DownloadUtils_;
import akra.adsdk.com.adsdk.model.AdItem;
import akra.adsdk.com.adsdk.util.PackageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片广告展示
 */
@EViewGroup(R.layout.adsdk_view_ad_image)
public class AdImageView extends LinearLayout {

    @ViewById(R.id.close_btn)
    TextView mCloseBtn;

    @ViewById(R.id.image)
    ImageView mIconView;

    private WindowManager wm;
    private WindowManager.LayoutParams params;
    /**
     * 广告条目
     */
    AdItem mItem;

    public AdImageView(Context context) {
        super(context);
        wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // A system-alert type draws above other apps without an owning activity; addView can throw
        // for it, which bind catches.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds reach the windows behind
        // it.
        params.flags=WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    }

    public void bind(AdItem item) {
        try{
            wm.addView(this, params);
            if (item.getImage() != null && !item.getImage().equals("")) {
                // loadImage returns at once because it runs in the background, so the window
                // appears before its image.
                loadImage(item.getImage());
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // 添加到窗口失败时，不应该影响APP
        }

        // Set after the try, so mItem is stored even when adding the window failed.
        mItem = item;

    }

    @Click(R.id.image)
    void clickItem() {
        // A null or empty URL makes a tap do nothing.
        if (mItem.getUrl() != null && !mItem.getUrl().equals("")) {
            //检验要下载的app是否已经安装
            boolean needinstall = PackageUtil.checkPackageNeedInstall(getContext(), mItem.getPackageName(), mItem.getVersion());
            if (needinstall) {
                File saveDir = null;
                try {
                    // saveDir is set only when external storage is mounted; otherwise it stays
                    // null and the user sees a toast.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        saveDir = new File(Comment.basePath);
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                    }
                    if (saveDir == null) {
                        Toast.makeText(getContext().getApplicationContext(), "存储卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The item name becomes the file name, and a name resolving outside saveDir,
                    // such as "../a", silently cancels the download.
                    if (!isInDir(saveDir, mItem.getName())) {
                        return;
                    }
                    DownloadUtils_.getInstance_(getContext()).download(mItem.getUrl(), mItem.getName(), saveDir.getAbsolutePath(), 1, mItem.getUrl());
                    Toast.makeText(getContext().getApplicationContext(), "正在开始下载", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The added separator keeps "/ads2/x"
     * from passing as inside "/ads".
     */
    private static boolean isInDir(File dir, String name) throws IOException {
        String base = dir.getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    @Click(R.id.close_btn)
    void closeItem()
    {
        // Detaches the floating window that bind added.
        wm.removeView(this);
    }


    /**
     * 这里要开启子线程去做
     */
    @Background
    void loadImage(String imgurl){
        Bitmap bitmap = null;
        // Each load creates its own client, which the finally block shuts down on both success and
        // failure.
        HttpGet httpRequest = new HttpGet(imgurl);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Buffering reads the whole body into memory, so decoding does not depend on the live
            // connection.
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
            InputStream is = bufHttpEntity.getContent();
            // decodeStream gives null for data it can't decode, and showImage then clears the
            // image.
            bitmap = BitmapFactory.decodeStream(is);
            showImage(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Runs on the main thread, since views may only be changed there.
     */
    @UiThread
    void showImage(Bitmap bitmap)
    {
        mIconView.setImageBitmap(bitmap);
    }
}
