/*
 * Callback that a DownloadTask invokes on the UI thread when its download did not succeed.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

public interface DownloadFailureListener
{
	void onFailure();
}
