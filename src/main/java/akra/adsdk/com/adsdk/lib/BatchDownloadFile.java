package akra.adsdk.com.adsdk.lib;

import akra.adsdk.com.adsdk.msg.MessageCenter;
import akra.adsdk.com.adsdk.msg.MessageTable;
import akra.adsdk.com.adsdk.msg.MessageWithString;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BatchDownloadFile implements Runnable {

	private static final int TIMES_LIMITE = 5; 
	private static final int SLEEP_SECONDS = 500;
	private DownloadInfo downloadInfo;
	private long[] startPos;
	private long[] endPos;
	private DownloadFile[] fileItem;
	private boolean first = true;
	private boolean stop = false;
	private volatile boolean pause = false; //暂停下载
	private int readTimes = 0;
	private int length;
	private long residueLen;
	private long lengthPT = 0;
	private File tempFile;
	private int zeroTimes;
	
	public BatchDownloadFile(DownloadInfo _downloadInfo) {
		super();
		zeroTimes = 0;
		this.downloadInfo = _downloadInfo;
		String path = downloadInfo.getFilePath() + "/tmp";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		tempFile = new File(path + "/" + downloadInfo.getFileName() + ".position");
		if (tempFile.exists() && (new File(downloadInfo.getFilePath() + "/" + downloadInfo.getFileName()+".apk")).exists()) {
			first = false;
			try {
				first = readPosInfo(); //读文件判断下载文件是否是全部下载完成
				if (first) {
					startPos = new long[downloadInfo.getSplitter()];
					endPos = new long[downloadInfo.getSplitter()];
				}
			} catch (IOException e) {
				// A position file that cannot be read starts the download afresh.
				e.printStackTrace();
				first = true;
				startPos = new long[downloadInfo.getSplitter()];
				endPos = new long[downloadInfo.getSplitter()];
			}
		} else {
			startPos = new long[downloadInfo.getSplitter()];
			endPos = new long[downloadInfo.getSplitter()];
		}
	}
	
	public void stop() {
		this.pause = true;
		if (fileItem != null) {
			for (int i = 0; i < fileItem.length; i++) {
				if (fileItem[i] != null)
					fileItem[i].stopThread();
			}
		}
	}
	
	public void run() {
		try {
			length = getFileSize();
			Log.d("main", "length = " + length);
			if (length == -1) {
				Log.d("main", "file length is unknow!");
				stop = true;
			}else if (length ==  -2) {
				stop = true;
			}
			else if (length > 0) {
				if (first) {
					int startPosLength = startPos.length;
					for (int i = 0; i < startPosLength; i++) {
						startPos[i] = i * (length / startPosLength);
						if (i == (startPosLength -1)) {
							endPos[i] = length;
						} else {
							endPos[i] = (i + 1) * (length / startPosLength);
						}
					}
				}
			} else {
				stop = true;
			}
			if (!stop && !pause) {
				fileItem = new DownloadFile[startPos.length];
				for (int i = 0; i < startPos.length; i++) {
					try {
						fileItem[i] = new DownloadFile(downloadInfo.getUrl(),
									downloadInfo.getFilePath() + File.separator + downloadInfo.getFileName()+".apk", startPos[i],
									endPos[i], i);
						fileItem[i].start();
					} catch (IOException e) {
						// A part that cannot be made ends the whole download, like a pause.
						e.printStackTrace();
						stop();
						break;
					}
				}
				while (!stop && !pause) {
					try {
						writePosInfo();
						Thread.sleep(SLEEP_SECONDS);
						readTimes = (readTimes + 1) % TIMES_LIMITE;
						if (readTimes % TIMES_LIMITE == 0) {
							lengthPT = residueLen;
						}
						// 5 * 500 / 1000 = 2.5 second
						stop = true;
					} catch (IOException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Keep looping while any part is still downloading
					for (int i = 0; i < startPos.length; i++) {
						if (!fileItem[i].isDownloadOver() && !pause) {
							stop = false;
							break;
						}
						if (i == (startPos.length - 1)) {
							writePosInfo();
						}
					}
				}
			}
			
			MessageWithString msg = new MessageWithString();
			msg.setMsgId(MessageTable.MSG_CTL_DOWNLOAD_FINISH);
			msg.setString(downloadInfo.getFileName());
			Log.d("XXX",downloadInfo.getFileName());
			MessageCenter.getInstance().sendMessage(msg);
			
		} catch (Exception e) {
			// The download ends on an error too, so the listeners hear of it.
			e.printStackTrace();
			MessageWithString msg = new MessageWithString();
			msg.setMsgId(MessageTable.MSG_CTL_DOWNLOAD_FINISH);
			msg.setString(downloadInfo.getFileName());
			MessageCenter.getInstance().sendMessage(msg);
		}
	}
	
	private void writePosInfo() throws IOException {
		DataOutputStream dos = new DataOutputStream(new FileOutputStream(tempFile));
		try {
			dos.writeInt(startPos.length);
			residueLen = 0;
			for (int i = 0; i < startPos.length; i++) {
				dos.writeLong(fileItem[i].getStartPos());
				dos.writeLong(fileItem[i].getEndPos());
				residueLen += (fileItem[i].getEndPos() - fileItem[i].getStartPos());
			}
		} finally {
			dos.close();
		}
		residueLen = length - residueLen;
		Log.d("Exception","residueLen = " + residueLen + "fileItem[0].getStartPos() = " + fileItem[0].getStartPos());
	}
	
	private boolean readPosInfo() throws IOException {
		boolean finish = true;
		DataInputStream dis = new DataInputStream(new FileInputStream(tempFile));
		try {
			int count = dis.readInt();
			startPos = new long[count];
			endPos = new long[count];
			for (int i = 0; i < startPos.length; i++) {
				startPos[i] = dis.readLong();
				endPos[i] = dis.readLong();
				if (startPos[i] < endPos[i]) {
					finish = false;
				}
			}
		} finally {
			dis.close();
		}
		return finish;
	}
	
	// Returns the content length, -2 for a bad response code, -1 on connection errors
	private int getFileSize() {
		int fileLength = -1;
		int result = -2;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(downloadInfo.getUrl());
			httpConnection = (HttpURLConnection) url.openConnection();
			DownloadFile.setHeader(httpConnection);
			int stateCode = httpConnection.getResponseCode();
			if (!((stateCode == HttpURLConnection.HTTP_OK || stateCode == HttpURLConnection.HTTP_PARTIAL)
					&& stateCode < 400)) {
				return result;
			}
			fileLength = httpConnection.getContentLength();
			DownloadFile.printHeader(httpConnection);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.d("main", "url = " + downloadInfo.getUrl());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return fileLength;
	}
}
