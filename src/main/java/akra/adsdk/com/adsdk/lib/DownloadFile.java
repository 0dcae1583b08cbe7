package akra.adsdk.com.adsdk.lib;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One part of a download: fetches bytes startPos..endPos of the URL with a Range request and
 * writes them at the same place in the target file. startPos moves forward as bytes are written,
 * so a broken download can resume from it.
 */
public class DownloadFile extends Thread {

	private static final int BUFFER_SIZE = 8192;
	private String url;
	private RandomAccessFile file;
	private volatile long startPos;
	private long endPos;
	private int partIndex;
	private volatile boolean downloadOver = false;
	private volatile boolean stop = false;

	public DownloadFile(String url, String targetFile, long startPos, long endPos, int partIndex) throws IOException {
		super();
		this.url = url;
		this.startPos = startPos;
		this.endPos = endPos;
		this.partIndex = partIndex;
		this.file = new RandomAccessFile(targetFile, "rw");
		file.seek(startPos);
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			setHeader(connection);
			connection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while (!stop && startPos < endPos && (len = in.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				startPos += len;
			}
			in.close();
		} catch (IOException e) {
			Log.e("DownloadFile", "part " + partIndex + " stopped at " + startPos, e);
		} finally {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
			// A part that stops on an error is over too; its position lets the next try resume.
			downloadOver = true;
		}
	}

	public long getStartPos() {
		return startPos;
	}

	public long getEndPos() {
		return endPos;
	}

	public boolean isDownloadOver() {
		return downloadOver;
	}

	public void stopThread() {
		stop = true;
	}

	/**
	 * The request headers that the size probe and every part send.
	 */
	public static void setHeader(HttpURLConnection connection) {
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.setRequestProperty("User-Agent", "adsdk-download");
		connection.setRequestProperty("Accept", "*/*");
		connection.setRequestProperty("Connection", "Keep-Alive");
	}

	public static void printHeader(HttpURLConnection connection) {
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			Log.d("DownloadFile", header.getKey() + " : " + header.getValue());
		}
	}
}
