/*
 * Screen that shows the ad list grid and reacts to the load status held in `DataManager`. Once
 * views are ready, the status picks the start state. While the status is LOADING, the screen waits
 * for the finish message posted by `AdSdkManager`. Then it either shows the stored list or makes
 * one more background fetch, which stores the result and refreshes or shows the error. The
 * progress bar stays visible until `refreshList` or `showNetError` hides it. Pause and resume are
 * also reported to the TalkingData agent.
 */
package akra.adsdk.com.adsdk.app;

import akra.adsdk.com.adsdk.adapter.Adadapter;
import akra.adsdk.com.adsdk.comment.DATA_STATUS;
import akra.adsdk.com.adsdk.comment.DATA_TYPE;
import akra.adsdk.com.adsdk.helper.DataManager;
import akra.adsdk.com.adsdk.model.AdSdkListRespones;
import akra.adsdk.com.adsdk.msg.BaseMessage;
import akra.adsdk.com.adsdk.msg.MessageCenter;
import akra.adsdk.com.adsdk.msg.MessageListenerDelegate;
import akra.adsdk.com.adsdk.msg.MessageTable;
import akra.adsdk.com.adsdk.service.AdApiHelper;

import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_sdk_main)
public class SDKMainActivity extends ActionBarActivity implements MessageListenerDelegate {

    @ViewById(android.R.id.empty)
    TextView mEmptyView;
    @ViewById(R.id.progressBar)
    ProgressBar mLoading;
    @ViewById(android.R.id.list)
    ListView listView;
    @Bean
    AdApiHelper apiHelper;
    @Bean
    Adadapter mAdAdapter;

    @AfterViews
    void afterViews() {
        listView.setAdapter(mAdAdapter);
        // Any status other than these four leaves the loader and empty view as the layout sets
        // them.
        switch (DataManager.getInstance(this).getDataStatus()) {
            case DATA_STATUS_LOADING:
                mEmptyView.setVisibility(View.GONE);
                // The loader stays visible here; `getMessage` decides what replaces it.
                MessageCenter.getInstance().registerListener(this, MessageTable.MSG_CTL_DATA_FINISH);
                break;
            case DATA_STATUS_CLOSED:
                mEmptyView.setText("未打开推荐功能");
                mLoading.setVisibility(View.GONE);
                break;
            case DATA_STATUS_SCUSSESS:
                refreshList();
                mEmptyView.setVisibility(View.GONE);
                break;
            // Shows whatever list is already stored, which may be empty, and keeps the empty view
            // visible with the error text.
            case DATA_STATUS_NET_ERROR:
                refreshList();
                mEmptyView.setText("网络异常");
                break;
        }

    }

    @Background
    void getList() {
        ResponseEntity<AdSdkListRespones> adListEntity = apiHelper.getAdList();
        if (adListEntity != null && adListEntity.hasBody()) {
            DataManager.getInstance(this).putData(adListEntity.getBody().getList(), DATA_TYPE.DATA_TYPE_ADLIST);
            DataManager.getInstance(this).putData(DATA_STATUS.DATA_STATUS_SCUSSESS, DATA_TYPE.DATA_TYPE_DATA_STATUS);
            refreshList();
        } else {
            // The retry failed too: the loader goes and the error text shows.
            DataManager.getInstance(this).putData(DATA_STATUS.DATA_STATUS_NET_ERROR, DATA_TYPE.DATA_TYPE_DATA_STATUS);
            showNetError();
        }
    }

    @UiThread
    void showNetError() {
        mLoading.setVisibility(View.GONE);
        mEmptyView.setText("网络异常");
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListenerExit() {

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    public void getMessage(BaseMessage message) {
        switch (message.getMsgId()) {
            case MSG_CTL_DATA_FINISH:
                // The finish message also arrives after a failed list fetch, so any status other
                // than SUCCESS triggers one more fetch.
                if (DataManager.getInstance(this).getDataStatus().equals(DATA_STATUS.DATA_STATUS_SCUSSESS)) {
                    refreshList();
                } else {
                    getList();
                }
                break;
        }
    }

    @UiThread
    void refreshList() {
        mAdAdapter.updateList();
        Log.d("XXXXXX", "Loading gone");
        mLoading.setVisibility(View.GONE);
    }
}
