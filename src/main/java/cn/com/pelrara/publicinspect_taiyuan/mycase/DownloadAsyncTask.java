/*
 * Loads the first page of the case list in the background and binds it to the controller's view.
 * onPreExecute shows a cancellable progress dialog on the controller. doInBackground fetches cases
 * from CaseDao, using the local store in test mode and the server otherwise. onPostExecute fills
 * the view's list, count text and empty-list hint, then dismisses the dialog. In search mode the
 * user's unsent local reports are placed ahead of the fetched ones, and the combined total is kept
 * in CaseListController.loadedCount.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 案情下载异步任务类
 *
 */
public final class DownloadAsyncTask extends AsyncTask {

	final CaseListController controller;
	/** 页码 */
	private int page = 1;
	/** 页面的大小 */
	private int pageSize = 10;
	/** 刷新状态 */
	private boolean refreshing = false;
	/** 加载状态 */
	protected boolean loading = false;
	/** 类型ID */
	private int typeId;
	/** 需要下载的案件所属手机 */
	private String phone;
	
	/**
	 * 构造函数
	 * @param outController 案件列表控制器
	 * @param page 页面条目的起始位置
	 * @param pageSize 页面大小
	 * @param typeId 案件的类型ID
	 * @param phone 案件所属手机
	 * 
	 */
	public DownloadAsyncTask(CaseListController outController,int page,int pageSize,int typeId,String phone){
		super();
		this.controller = outController;
		this.page=page;
		this.pageSize=pageSize;
		this.typeId=typeId;
		this.phone=phone;
		// refreshing starts false and nothing in this class changes it, so onPostExecute takes its
		// binding branch.
		this.refreshing = false;
	}
	@Override
	protected void onPreExecute() {
		loading = true;
		// The dialog is stored on the controller, so a controller that already has one gets no
		// second dialog; cancelling it cancels this task through DownloadCancelListener.
		if((this.refreshing==false) && (controller.progressDialog==null)){
			String title = controller.context.getText(R.string.title_wait).toString();
			String info = controller.context.getText(R.string.download_caselist).toString();
			controller.progressDialog = ProgressDialog.show(controller.context, title, info, true);
			controller.progressDialog.setCancelable(true);
			controller.progressDialog.setOnCancelListener(new DownloadCancelListener(DownloadAsyncTask.this));				
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		List list = null;
		// Search mode with no phone returns an empty list rather than null, which onPostExecute
		// turns into the hint to link a phone.
		if(controller.mode==CaseListController.MODE_SEARCH){
			list = new ArrayList();
			if(phone!=null && !"".equalsIgnoreCase(phone)){
				int count = 0;

				// Local reports with send flag 0 for this phone come first and are counted apart
				// from the server total.
				List reportedList = CaseDao.filterReportsByFlag(phone,0);
				if(reportedList!=null){
					list.addAll(reportedList);
					count=list.size();
				}
				List tmpList = null;
				if(AppConfig.isTestMode()){
					tmpList = CaseDao.loadCasesByPhone(this.typeId,phone);
				}else{
					tmpList = CaseDao.loadPublicReports(this.page,this.typeId,phone);
				}
				int server =0;
				if((tmpList!=null)&&(tmpList.size()>0)){
					server=((ReportData)tmpList.get(0)).getTotalNum();
					list.addAll(tmpList);
				}
				// The total is the server total plus the local count and is stored on the first
				// element, which may be a local report. For example, 2 local reports and a server
				// total of 35 give 37, which is also kept in loadedCount for decreaseCaseNum.
				if(list.size()>0){
					((ReportData)list.get(0)).setTotalNum(server+count);
				}
					
				CaseListController.loadedCount=server+count;
			}
		}else{
			if(AppConfig.isTestMode()){
				list = CaseDao.loadCasesByPhone(this.typeId,phone);
			}else{
				list = CaseDao.loadPublicReports(this.page,this.typeId,phone);
			}
		  	
		}
		return list;
	}

	@Override
	protected void onPostExecute(Object result) {
		if(this.refreshing){
			loading=false;
			if(controller.refreshing){
				Toast.makeText(controller.context, "数据已刷新！", Toast.LENGTH_SHORT).show();
				controller.refreshing = false;
			}
		}else{
			//绑定适配器
			controller.caseView.setCaseItems((ArrayList)result);
			if(controller.caseView.getCaseItems()!=null && controller.caseView.getCaseItems().size() > 0){
				// The paged list view takes the first element's totalNum; the count text shows the
				// list size in test mode and that totalNum otherwise.
				controller.caseView.getListView().setTotalNum(((ReportData)controller.caseView.getCaseItems().get(0)).getTotalNum());
				if(AppConfig.isTestMode()){
					controller.caseView.setCaseNumText(""+controller.caseView.getCaseItems().size());
				}else{
					controller.caseView.setCaseNumText(""+((ReportData)controller.caseView.getCaseItems().get(0)).getTotalNum());
				}
			}
			controller.caseView.getAdapter().setmData(controller.caseView.getCaseItems());
			controller.caseView.getListView().getListView().setAdapter(controller.caseView.getAdapter());
			
			// For an empty result, search mode without a phone shows a clickable hint that opens
			// the login dialog, and with a phone shows a no-reports hint. Other modes show a
			// no-cases hint. A list with rows hides the hint.
			if(result==null || ((ArrayList)result).size() == 0){//result为空时可能是用户未登录或网络不通
				if(controller.mode==CaseListController.MODE_SEARCH){
					if(phone==null || "".equalsIgnoreCase(phone)){
						if(controller.caseView.getEmptyHintText().getVisibility()==View.GONE)
							controller.caseView.getEmptyHintText().setVisibility(View.VISIBLE);
						controller.caseView.getEmptyHintText().setText("您还没有关联手机号，请点击此处关联！");
						controller.caseView.getEmptyHintText().setClickable(true);
						controller.caseView.getEmptyHintText().setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								//弹出对话框
								Dialog dialog=new Dialog(controller.context,R.style.publicinspect_dialog);
								dialog.setContentView(R.layout.login_dialog);
								Button loginButton = (Button) dialog.findViewById(R.id.mycase_login);
								Button cancleButton = (Button) dialog.findViewById(R.id.mycase_cancle);
								
								View.OnClickListener listener = new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Both buttons close the dialog first; only the login
										// button then opens InfoPersonalLoginActivity.
										dialog.dismiss();
										switch (v.getId()) {
										case R.id.mycase_login:
											Intent intent = new Intent(controller.context,InfoPersonalLoginActivity.class);
											controller.context.startActivity(intent);
											break;
										case R.id.mycase_cancle:
											break;
										default:
											break;
										}
										
									}
								};
								loginButton.setOnClickListener(listener);
								cancleButton.setOnClickListener(listener);
								dialog.show();
							}
						});
					}else{
						if(controller.caseView.getEmptyHintText().getVisibility()==View.GONE)
							controller.caseView.getEmptyHintText().setVisibility(View.VISIBLE);
						controller.caseView.getEmptyHintText().setText("您还没有上报记录！");
						controller.caseView.getEmptyHintText().setClickable(false);
						
					}
				}else{
					if(controller.caseView.getEmptyHintText().getVisibility()==View.GONE)
						controller.caseView.getEmptyHintText().setVisibility(View.VISIBLE);
					controller.caseView.getEmptyHintText().setText("目前还没有案件！");
					controller.caseView.getEmptyHintText().setClickable(false);
				}
			}else{
				controller.caseView.getEmptyHintText().setVisibility(View.GONE);
			}
			
			//关闭等待对话框
			try {
				// Any exception from dismissing the dialog is logged and does not end the method
				// early.
				if(controller.progressDialog!=null)
					controller.progressDialog.dismiss();
			} catch (Exception e) {
				Log.w("[MyCaseDAO]", e.getMessage());
			}
			
			
		}
	
	}

}
