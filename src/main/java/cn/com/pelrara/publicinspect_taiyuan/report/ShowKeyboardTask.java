/*
 * Runnable that asks the input method service to show the keyboard for whichever view has focus
 * when it runs; getCurrentFocus returns null if no view is focused.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 为取得焦点的输入框弹出软键盘。
 */
final class ShowKeyboardTask implements Runnable {
    final ReportActivity activity;

    ShowKeyboardTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
            activity.getCurrentFocus(), 0);
    }
}
