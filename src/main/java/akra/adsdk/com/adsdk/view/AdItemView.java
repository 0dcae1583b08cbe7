/*
 * Shows one ad as a tile with an icon and a name. bind stores the item, sets the name and loads
 * the icon through the shared Volley ImageLoader, hiding the icon when no icon URL is given.
 * Tapping the tile repeats the image ad's flow: the installed-version check, the external storage
 * check, the path check and then the download into Comment.basePath.
 */
package akra.adsdk.com.adsdk.view;

import akra.adsdk.com.adsdk.comment.Comment;
import akra.adsdk.com.adsdk.lib.DownloadUtils_;
import akra.adsdk.com.adsdk.model.AdItem;
import akra.adsdk.com.adsdk.util.PackageUtil;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.io.IOException;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 广告条目展示
 */
@EViewGroup(R.layout.view_ad_item)
public class AdItemView extends LinearLayout {
    @ViewById(R.id.icon)
    NetworkImageView mIconView;

    @ViewById(R.id.name)
    TextView mAppName;

    AdItem mItem;

    public AdItemView(Context context) {
        super(context);
    }

    public void bind(ImageLoader imageLoader, AdItem item) {
        Log.d("XXX","AdItemView Bind");
        mItem=item;

        // The same name is later used as the download file name.
        mAppName.setText(mItem.getName());
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            // NetworkImageView fetches the icon through the shared imageLoader, so icons use its
            // cache.
            mIconView.setImageUrl(item.getIcon(), imageLoader);
        } else {
            mIconView.setVisibility(View.GONE);
        }

    }

    /**
     * Canonical paths resolve ".." and links; the added separator keeps a sibling such as "/ads2"
     * from matching "/ads".
     */
    private static boolean isInDir(File dir, String name) throws IOException {
        String base = dir.getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Requires bind to have run first, because it reads mItem.
     */
    @Click(R.id.layout)
    void clickItem() {
        //检验要下载的app是否已经安装
        boolean needinstall=PackageUtil.checkPackageNeedInstall(getContext(),mItem.getPackageName(),mItem.getVersion());
        if(needinstall) {
            File saveDir = null;
            try {
                // Without mounted external storage, saveDir stays null and only a toast is shown.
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
                // A name that resolves outside saveDir, such as "../a", ends the click without
                // downloading.
                if (!isInDir(saveDir, mItem.getName())) {
                    return;
                }
                DownloadUtils_.getInstance_(getContext()).download(mItem.getUrl(), mItem.getName(),saveDir.getAbsolutePath(),1,mItem.getUrl());
                Toast.makeText(getContext().getApplicationContext(),"正在开始下载",Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
