/*
 * After a successful media download, asks FileUtils to scan the file fixed at construction, using
 * the given context; the activity reference is kept but not read here.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;

import java.io.File;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

final class MediaSaveListener implements DownloadSuccessListener {
	final CheckTaskActivity activity;
	final Context context;
	final File file;

	MediaSaveListener(final CheckTaskActivity activitiy, final Context context,
			final File file) {
		this.activity = activitiy;
		this.context = context;
		this.file = file;
	}

	@Override
	public final void onSuccess() {
		FileUtils.scanFile(context, file);
	}
}
