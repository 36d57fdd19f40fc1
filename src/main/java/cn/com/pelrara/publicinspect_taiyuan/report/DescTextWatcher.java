/*
 * After every change, sets the counter text to the current length over 200; for example, 37
 * characters show "37/200". The 200 is only displayed here, not enforced.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 问题描述字数：显示为 “n/200”。
 */
final class DescTextWatcher implements TextWatcher {
    final ReportActivity activity;

    DescTextWatcher(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.descLeftText.setText(s.length() + "/200");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
