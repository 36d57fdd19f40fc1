/*
 * Hosts the search-mode case list for the current user's phone. onCreate builds the controller and
 * view, binds the back and title buttons and starts the first download. Each later onResume
 * rebuilds the controller around the same root layout and downloads again. onCreateView registers
 * a MycaseReceiver for report-result and case-deletion broadcasts and returns the view's root, and
 * onDestroyView unregisters it.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.PollNotifier;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportHomeActivity;

public class MycaseFragment extends BaseFragment{

	protected final String tag = "[MycaseFragment]";
	public String cellPhone = "";
	private CaseListController caseListController = null;
	MyCaseView caseView = null;
	int reportType = 1;
	int pageStep = 2;// 翻页步幅
	String searchKey = "";// 查询关键字
	private boolean firstResume = true;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		caseListController = new CaseListController(getMainActivity(), CaseListController.MODE_SEARCH, null);
		caseView = caseListController.getCaseView();
		getMainActivity().addBackButton(new NavAction(getString(R.string.func_anjian), null));
		// The phone is null when no personal info is stored; the search-mode task then shows the
		// hint to link a phone.
		cellPhone = caseListController.getUserPhone();
		bindBackButton();
		 caseView.getTitleRightButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getMainActivity(), ReportHomeActivity.class);
					(getMainActivity()).startActivity(intent);  
				}
			});
		// Downloading starts before onCreateView; the task works on widgets of the layout that
		// MyCaseView has already inflated.
		downloadPublicReportList();

		HumanStats.isReady();
		String pollMessage = PreferenceUtil.getString("SP_POLL_MESSAGE", cellPhone, "");
		PollNotifier.notifyMessage(cellPhone, pollMessage);
	};

	@Override
	public void onResume() {
		super.onResume();
		// The first resume directly follows onCreate, which has already downloaded, so it is
		// skipped to avoid loading twice.
		if(firstResume ){
			firstResume = false;
			return;
		}
			// Later resumes wrap the existing view, so the same root layout stays on screen. They
			// reread the phone, which may have changed after the login opened from the empty-list
			// hint, and rebind the buttons found again in that root before downloading.
			caseListController = new CaseListController(getMainActivity(), CaseListController.MODE_SEARCH, caseView);
			caseView = caseListController.getCaseView();
			cellPhone = caseListController.getUserPhone();
			bindBackButton();
			 caseView.getTitleRightButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getMainActivity(), ReportHomeActivity.class);
						(getMainActivity()).startActivity(intent);  
					}
				});
			downloadPublicReportList();
	}

	private void bindBackButton() {
		caseView.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().popBackStack();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ReportDao.reportResultAction);
		intentFilter.addAction("cn.com.pelrara.mydao.delCase");
		receiver = new MycaseReceiver(this);
		// This registration is paired with the unregister in onDestroyView, so each created view
		// holds one registration.
		getActivity().registerReceiver(receiver, intentFilter);
		return caseView.getRootView();
	}
	
	private BroadcastReceiver receiver;
	@Override
	public void onDestroyView() {
		if(receiver !=null)
			getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	public void downloadPublicReportList() {
		// Every load from this fragment passes 0 as the query type.
		caseListController.loadCaseList(0, cellPhone);
	}
}
