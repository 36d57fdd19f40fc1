/*
 * Callback that a DownloadTask invokes on the UI thread once the target file exists, whether it
 * was already present or was just saved.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

public interface DownloadSuccessListener
{
	void onSuccess();
}
