package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 填空题一行的控件
 */
final class FillInBlankHolder {
	final VoteAdaptor$FillInBlankAdapter adapter;
	TextView questionView;
	EditText answerView;
	FillInBlankWatcher watcher;

	FillInBlankHolder(VoteAdaptor$FillInBlankAdapter adapter) {
		this.adapter = adapter;
	}
}
