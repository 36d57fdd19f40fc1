/*
 * Shows the user's public tasks in a TaskListPanel and loads them in the background through
 * BackgroundTask, with TaskListLoader as the callback. A load runs when the view is created and on
 * every later resume; firstResume skips only the resume that comes right after the first creation.
 * A TaskListRefreshReceiver listens for taskListUpdatedAction from onCreateView until
 * onDestroyView.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;

/**
 * 公众任务列表：按用户的证件号取任务（TaskListLoader），加载完成后广播 taskListUpdatedAction 更新任务数；
 * 回到本页时重新加载。
 */
public class TaskListFragment extends BaseFragment {

	/**
	 * This is public and not final, so any code can change it; registration uses whatever value it
	 * holds when onCreateView runs.
	 */
	public static String taskListUpdatedAction = "cn.com.pelrara.publicinspect_taiyuan.tasks.tasklistupdated";

	PersonalInfo userInfo;
	TaskListPanel taskListPanel;
	private TaskListRefreshReceiver receiver;
	/**
	 * It is never set back to true, so if the view is recreated on the same fragment instance,
	 * both onCreateView and the next onResume start a load.
	 */
	private boolean firstResume = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The user info is loaded on the calling thread each time the view is created.
		userInfo = new InfoPersonalDao().loadUserInfo();
		taskListPanel = new TaskListPanel(getMainActivity());
		taskListPanel.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().popBackStack();
			}
		});
		receiver = new TaskListRefreshReceiver(this);
		getActivity().registerReceiver(receiver, new IntentFilter(taskListUpdatedAction));
		loadTasks();
		return taskListPanel.getRootView();
	}

	/** 回到列表时重新取任务（如核查之后），第一次由 onCreateView 取 */
	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			return;
		}
		loadTasks();
	}

	private void loadTasks() {
		BackgroundTask loadTask = new BackgroundTask(getMainActivity());
		loadTask.setCallback(new TaskListLoader(this));
		loadTask.execute();
	}

	@Override
	public void onDestroyView() {
		// The receiver is removed from the same activity it was registered on. The null check
		// keeps a second call from throwing.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}
}
