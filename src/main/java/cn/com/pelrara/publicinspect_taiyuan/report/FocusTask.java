/*
 * Timer task that gets the input method service from the name field's context, stores it on the
 * activity and asks it to show the keyboard for that field. It runs on the Timer's thread, not the
 * UI thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 页面打开后为姓名输入框弹出软键盘。
 */
final class FocusTask extends TimerTask {
    final ReportActivity activity;

    FocusTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager = (InputMethodManager) activity.nameEdit.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        activity.inputMethodManager.showSoftInput(activity.nameEdit, 0);
    }
}
