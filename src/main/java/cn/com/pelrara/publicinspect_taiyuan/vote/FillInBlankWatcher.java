/*
 * Copies each edit of a row's answer box into the SurveyItem the watcher was created for. The
 * other two callbacks do nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem;

/**
 * 填空题的答案写入各自的选项
 */
final class FillInBlankWatcher implements TextWatcher {
	final FillInBlankAdapter adapter;
	final SurveyItem item;

	FillInBlankWatcher(FillInBlankAdapter adapter, SurveyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full text replaces the answer each time, so clearing the box stores an empty string.
		item.setAnswer(s.toString());
	}
}
