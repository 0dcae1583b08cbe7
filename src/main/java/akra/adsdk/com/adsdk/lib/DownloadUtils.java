package akra.adsdk.com.adsdk.lib;

import akra.adsdk.com.adsdk.msg.BaseMessage;
import akra.adsdk.com.adsdk.msg.MessageCenter;
import akra.adsdk.com.adsdk.msg.MessageListenerDelegate;
import akra.adsdk.com.adsdk.msg.MessageTable;
import akra.adsdk.com.adsdk.msg.MessageWithString;
import akra.adsdk.com.adsdk.util.PackageUtil;

import android.content.Context;
import android.util.Log;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean(scope = EBean.Scope.Singleton)
public class DownloadUtils implements MessageListenerDelegate {
	
	@RootContext
	Context mContext;
	
	@AfterInject
	void init() {
		MessageCenter.getInstance().registerListener(this, MessageTable.MSG_CTL_DOWNLOAD_FINISH);
	}

	public void download(String url, String fileName, String filePath, int threadNum, String key) {
		DownloadInfo bean = new DownloadInfo(url, fileName, filePath, threadNum, key);
		BatchDownloadFile down = new BatchDownloadFile(bean);
		Thread thread = new Thread(down);
		thread.start();
	}

	@Override
	public void onListenerExit() {
		
	}

	@Override
	public void getMessage(BaseMessage message) {
		if(message.getMsgId().equals(MessageTable.MSG_CTL_DOWNLOAD_FINISH))
		{
			String fileName = ((MessageWithString)message).getString();
			startInstall(fileName);
		}
	}

	@UiThread
	void startInstall(String fileName) {
		Log.d("XXX", "url =" + fileName);
		PackageUtil.packageInstall(mContext, fileName);
	}

}
