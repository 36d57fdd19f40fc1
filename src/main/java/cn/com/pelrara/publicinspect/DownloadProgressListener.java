package cn.com.pelrara.publicinspect;

/**
 * Receives the cumulative byte count on the downloading thread, not the UI thread.
 */
public interface DownloadProgressListener{
	/**
	 * 下载进度变化监听事
	 * @param downloadSize 当前下载大小
	 */
	 void onProgress(long downloadSize);
}
