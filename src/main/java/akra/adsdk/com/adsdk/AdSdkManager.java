/*
 * Loads ad configuration in the background and shows either the ad list screen or a single image
 * ad. `init` starts `requestAdStaus`, which checks the service status, makes sure a mobile id is
 * stored, sends a login and then fetches the ad list. It records both the list and a status
 * (SUCCESS, CLOSED or NET_ERROR) in `DataManager`, which `showOffer`, `showImageAd` and the list
 * screen all read. When the list arrives, it notifies the registered listener and posts a finish
 * message on the UI thread. An image ad is bound only if `showImageAd` created a view and set a
 * listener before the list fetch completes.
 */
package akra.adsdk.com.adsdk;

import akra.adsdk.com.adsdk.app.SDKMainActivity_;
import akra.adsdk.com.adsdk.comment.Comment;
import akra.adsdk.com.adsdk.comment.DATA_STATUS;
import akra.adsdk.com.adsdk.comment.DATA_TYPE;
import akra.adsdk.com.adsdk.helper.DataManager;
import akra.adsdk.com.adsdk.helper.InitFinishListener;
import akra.adsdk.com.adsdk.model.AdItem;
import akra.adsdk.com.adsdk.model.AdSdkListRespones;
import akra.adsdk.com.adsdk.model.AdSdkMobileIdRespones;
import akra.adsdk.com.adsdk.model.AdSdkStatusRespones;
import akra.adsdk.com.adsdk.msg.BaseMessage;
import akra.adsdk.com.adsdk.msg.MessageCenter;
import akra.adsdk.com.adsdk.msg.MessageTable;
import akra.adsdk.com.adsdk.service.AdApiHelper;
import akra.adsdk.com.adsdk.util.AdSdkPreference_;
import akra.adsdk.com.adsdk.view.AdImageView;
import akra.adsdk.com.adsdk.view.AdImageView_;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.http.ResponseEntity;

/**
 * Singleton scope gives one shared instance, which the generated `AdSdkManager_` builds and wires.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AdSdkManager implements InitFinishListener {

    @Pref
    AdSdkPreference_ preference;
    @Bean
    AdApiHelper apiHelper;
    @RootContext
    Context context;
    int retryTimes = 0;

    /**
     * Set only by `showImageAd` and read once the list is stored. While it is null, the finished
     * load is reported to no one and no image ad is bound.
     */
    private InitFinishListener mListener;

    /**
     * Exists only between a `showImageAd` that passed its checks and the first bind.
     */
    AdImageView mView;

    /**
     * Returns at once, because the generated override runs the network calls on a background
     * thread.
     */
    public void init() {
        requestAdStaus();
    }

    @Background
    void requestAdStaus() {
        ResponseEntity<AdSdkStatusRespones> statusEntity = apiHelper.getAdStatus();
        if (statusEntity != null && statusEntity.hasBody()) {
            // A zero result means the service is switched off. The status becomes CLOSED and no
            // finish message is sent.
            if (statusEntity.getBody().getResult() != 0) {
                if (preference.mobileId().get() == null || preference.mobileId().get().equals("")) {
                    // Blocks this background thread until an id is stored, so the login and the
                    // list fetch wait for it.
                    requestMobileId();
                }
                apiHelper.sendLogin();

                ResponseEntity<AdSdkListRespones> adListEntity = apiHelper.getAdList();
                if (adListEntity != null && adListEntity.hasBody()) {
                    Log.d("XXXXX", "" + adListEntity.getBody().getList().size());
                    DataManager.getInstance(context).putData(adListEntity.getBody().getList(), DATA_TYPE.DATA_TYPE_ADLIST);
                    DataManager.getInstance(context).putData(DATA_STATUS.DATA_STATUS_SCUSSESS, DATA_TYPE.DATA_TYPE_DATA_STATUS);
                    if (mListener != null) {
                        mListener.onInitFinish();
                    }
                } else {
                    DataManager.getInstance(context).putData(DATA_STATUS.DATA_STATUS_NET_ERROR, DATA_TYPE.DATA_TYPE_DATA_STATUS);
                }
                // Posted after a stored list and after a failed list fetch alike, so receivers
                // must read the status to tell the two apart.
                senFinishMsg();
            } else {
                DataManager.getInstance(context).putData(DATA_STATUS.DATA_STATUS_CLOSED, DATA_TYPE.DATA_TYPE_DATA_STATUS);
            }

        } else {
            DataManager.getInstance(context).putData(DATA_STATUS.DATA_STATUS_NET_ERROR, DATA_TYPE.DATA_TYPE_DATA_STATUS);
        }
    }

    public DATA_STATUS showOffer() {
        Log.e("xxx", DataManager.getInstance(context).getDataStatus().toString());
        if (!DataManager.getInstance(context).getDataStatus().equals(DATA_STATUS.DATA_STATUS_CLOSED)) {
            Intent intent = new Intent(context, SDKMainActivity_.class);
            // The generated singleton passes the application context, and starting an Activity
            // from a non-Activity context needs this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
        // Read after the start call, so a caller may get LOADING while the screen waits for data.
        return DataManager.getInstance(context).getDataStatus();
    }

    private void requestMobileId() {
        while (true) {
            ResponseEntity<AdSdkMobileIdRespones> idEntity = apiHelper.getMobileId(Comment.getMobailMsg(context));
            if (idEntity != null && idEntity.hasBody()) {
                preference.mobileId().put(idEntity.getBody().getMobileId());
                return;
            } else {
                // wait a second, then retry until an id is obtained
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop: the trace is printed and the next
                    // attempt follows.
                    e.printStackTrace();
                }
            }
        }
    }


    @UiThread
    void senFinishMsg() {
        BaseMessage msg = new BaseMessage();
        msg.setMsgId(MessageTable.MSG_CTL_DATA_FINISH);
        MessageCenter.getInstance().sendMessage(msg);
    }


    /**
     * Returns true at most once per calendar day, and only once the counter has passed 3. For
     * example, with the stored date set to yesterday and `installTimes` at 3, a call raises the
     * counter to 4 and returns false. The next call on a day other than the stored date stores
     * today and returns true. Further calls that same day return false because the dates match.
     */
    private boolean checkImageAd() {
        boolean result = false;
        Log.d("xxxx", "in date =" + preference.installDate().get());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        String date = sdf.format(new Date());
        Log.d("xxxx", "date=" + date);
        if (preference.installDate().get().equals("")) {
            preference.installDate().put(date);
        }

        if (!preference.installDate().get().equals(date)) {
            if (preference.installTimes().get() <= 3) {
                preference.installTimes().put(preference.installTimes().get() + 1);
            } else {
                preference.installDate().put(date);
                result = true;
            }

        }

        return result;
    }


    public void showImageAd() {
        if (checkImageAd() && !DataManager.getInstance(context).getDataStatus().equals(DATA_STATUS.DATA_STATUS_CLOSED)) {
            createView(context);
            // A listener set after the load has finished is never called, so no ad is bound in
            // that case.
            mListener = this;
        }
    }

    public void showImageAd(InitFinishListener listener) {
        if (checkImageAd() && !DataManager.getInstance(context).getDataStatus().equals(DATA_STATUS.DATA_STATUS_CLOSED)) {
            createView(context);
            mListener = listener;
        }
    }

    private void createView(Context context) {
        Log.d("xxxxx", "createView");
        mView = AdImageView_.build(context);
    }

    @Override
    public void onInitFinish() {
        showImageAdView();
    }

    @UiThread
    void showImageAdView() {
        AdItem item = DataManager.getInstance(context).getRandomAd();
        // Clearing `mView` after binding means a later finish message binds nothing until
        // `showImageAd` builds a new view.
        if (item != null && mView != null) {
            mView.bind(item);
            Log.d("xxxxx", "bind");
            mView = null;
        }

    }


}
