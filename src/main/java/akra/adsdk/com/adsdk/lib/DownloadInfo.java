package akra.adsdk.com.adsdk.lib;

/**
 * What one download fetches and where it goes: the file is filePath/fileName.apk, fetched in
 * splitter parts.
 */
public class DownloadInfo {

	private String url;
	private String fileName;
	private String filePath;
	private int splitter;
	private String key;

	public DownloadInfo(String url, String fileName, String filePath, int splitter, String key) {
		this.url = url;
		this.fileName = fileName;
		this.filePath = filePath;
		this.splitter = splitter;
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getSplitter() {
		return splitter;
	}

	public String getKey() {
		return key;
	}
}
