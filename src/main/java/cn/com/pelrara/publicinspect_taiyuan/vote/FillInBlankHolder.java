/*
 * Caches one fill-in row's views and its current watcher, so getView can detach that watcher when
 * the row is reused.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 填空题一行的控件
 */
final class FillInBlankHolder {
	final FillInBlankAdapter adapter;
	TextView questionView;
	EditText answerView;
	FillInBlankWatcher watcher;

	FillInBlankHolder(FillInBlankAdapter adapter) {
		this.adapter = adapter;
	}
}
