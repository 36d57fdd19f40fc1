/*
 * When run, downloads one fixed media file from the server to a fixed local path through
 * DownloadTask.downloadFile, on whatever thread runs it.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;

final class MediaDownloadTask implements Runnable {

	final MyCaseActivity activity;
	MediaDownloadTask(MyCaseActivity myCaseActivity) {
		activity=myCaseActivity;
	}

	@Override
	public void run() {
		DownloadTask.downloadFile("http://203.0.113.10:8080/MobileServer/home/MIServlet/process.htm?product=11&reqType=downloadMedia&mediaName=PublicCG/PublicReport/3/3_1_test.jpg",
				"sdcard/123.jpg");
	}

}
