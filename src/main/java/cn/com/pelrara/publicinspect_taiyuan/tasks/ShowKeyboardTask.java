/*
 * Timer task that opens the soft keyboard for the activity's input view and stores the input
 * method manager on the activity; as a TimerTask, its run executes on the timer's thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final CheckTaskActivity activity;

	ShowKeyboardTask(final CheckTaskActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Context ctx = activity.inputView.getContext();
		activity.inputMethodManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.showSoftInput(activity.inputView, 0);
	}
}
