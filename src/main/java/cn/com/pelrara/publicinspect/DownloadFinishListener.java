/*
 * Marker interface with no methods; the downloader keeps a field of this type for finish
 * callbacks.
 */
package cn.com.pelrara.publicinspect;

public interface DownloadFinishListener{
}
