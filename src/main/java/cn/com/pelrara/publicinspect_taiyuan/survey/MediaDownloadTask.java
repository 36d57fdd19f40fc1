/*
 * Runnable that fetches one fixed media file from a fixed server request and writes it to a fixed
 * path on external storage. The fetching and writing are left to DownloadTask.downloadFile.
 * MySurVeyActivity keeps an instance in its downloadTask field.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;

final class MediaDownloadTask implements Runnable {
	
	final MySurVeyActivity activity;

	MediaDownloadTask(MySurVeyActivity mysurvetactivity) {
		super();
		activity = mysurvetactivity;
	}
	//测试多媒体下载
	@Override
	public final void run() {
		
	    final String httpurl = "http://203.0.113.10:8080/MobileServer/home/MIServlet/process.htm?product=500&reqType=downloadMedia&mediaName=PublicCG/PublicReport/3/3_1_test.jpg";
	    final String path = "sdcard/123.jpg";
	    
	    //开始下载
	    DownloadTask.downloadFile(httpurl, path);
	}
}
