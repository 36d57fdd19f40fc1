/*
 * Background step and UI step of the detail page's load task. doInBackground fetches the detail
 * for the current record's id and, on success, stores it in the activity; onPostExecute then shows
 * either the filled content view or the retry message. It works directly on the activity's
 * package-visible fields and clears the loading flag at the end.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.view.View;

import cn.com.pelrara.publicinspect.TaskCallback;

/**
 * 加载详情回调方法 
 * 加载比较耗时 这个方法用回调,在界面上显示出来
 */
final class DetailLoadCallback implements TaskCallback{
	final ConductProcessDetailActivity activity;
	
	DetailLoadCallback(ConductProcessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground()
	{
		// Stays true until onPostExecute finishes, which blocks retry taps during the load.
		activity.loading = true;
		//在后台调用读取详情方法读取信息
		ConductProcessBO detail = ConductProcessService.getConductProcessDetail(activity.conductProcess.getProcessId());
		if(detail != null)
		{
			// On failure the old record is kept, so a retry asks for the same id.
			activity.conductProcess = detail;//保存读取到的详情
		}
		// A non-null marker tells onPostExecute the load succeeded. Null tells it the load failed.
		return detail == null ? null : new Object();
	}
	
	/**
	 * 读取后调用
	 */
	@Override
	public final void onPostExecute(Object resule)
	{
		//读取失败
		if(resule == null)
		{
			// With the message visible, a tap on it goes to the activity's onClick, which retries
			// the load.
			activity.contentView.setVisibility(View.GONE);//隐藏
			activity.processMsgView.setVisibility(View.VISIBLE);//显示
			activity.processMsgView.setText("获取信息失败，请点击重试!");
		}
		else
		{
			activity.processMsgView.setVisibility(View.GONE);//隐藏
			activity.contentView.setVisibility(View.VISIBLE);//显示
			
			//显示详细内容
			if(activity.conductProcess != null)
			{
				activity.conductObjView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getConductObj()));//执法对象
				activity.conductConditionView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getConductCondition()));//执法条件
				activity.conductEvidenceView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getConductEvidence()));//执法证据
				activity.conductNeedMaterialView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getConductNeedMaterial()));//执法所需材料
				activity.winConductProcessView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getWinConductProcess()));//窗口执法流程
				activity.netConductProcessView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getNetConductProcess()));//网络执法流程
				activity.legalTimeLimitView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getLegalTimeLimit()));//法定时限
				activity.promiseTimeLimitView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getPromiseTimeLimit()));//承诺时限
				activity.feeStandardView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getFeeStandard()));//收费标准
				activity.conductWinView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getConductWin()));//窗口位置
				activity.inspectTelView.setText(ConductProcessDetailActivity.toDisplayText(activity.conductProcess.getInspectTel()));//咨询电话
			}
		}

		// Cleared on both outcomes, which re-enables retry taps.
		activity.loading = false;
	}
}
