/*
 * Search-mode case list screen for the current user. onCreate builds a CaseListController in
 * search mode, wires the back and report-home buttons and registers a receiver for report-result
 * and case-delete broadcasts, then loads the list. Every later onResume builds a new controller
 * around the current view, re-reads the phone, rebinds the buttons and reloads. onDestroy
 * unregisters the receiver.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportHomeActivity;

public class MyCaseHistroyActivity extends Activity
{
  protected final String tag = "[MycaseFragment]";
  public String cellphone = "";
  private CaseListController presenter = null;
  MyCaseView view = null;
  private BroadcastReceiver receiver;
  int firstType = 1;
  int secondType = 2;

  String keyword = "";
  /**
   * Lets onResume skip its first call, which comes straight after onCreate, so the list is not
   * loaded twice at start.
   */
  private boolean firstResume = true;
  Handler handler = new MyCaseHandler(this);

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.presenter = new CaseListController(this, CaseListController.MODE_SEARCH, null);
    this.view = this.presenter.getCaseView();
    // The phone comes from CaseListController rather than from the launch intent.
    this.cellphone = CaseListController.getUserPhone();
    bindBackClick();
    this.view.getTitleRightButton().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent();
        intent.setClass(MyCaseHistroyActivity.this, ReportHomeActivity.class);
        MyCaseHistroyActivity.this.startActivity(intent);
      }
    });
    setContentView(this.view.getRootView());
    // Looked up only after setContentView, because findViewById finds nothing before the content
    // is set; it is made visible and finishes the screen on click.
    Button backButton = (Button)findViewById(R.id.case_list_back);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        MyCaseHistroyActivity.this.finish();
      }
    });
    // Listens for the report-result action and the delete-case action; this registration is paired
    // with the unregister in onDestroy.
    IntentFilter filter = new IntentFilter();
    filter.addAction(ReportDao.reportResultAction);
    filter.addAction("cn.com.pelrara.mydao.delCase");
    this.receiver = new CaseChangeReceiver(this);
    registerReceiver(this.receiver, filter);
    downloadPublicReportList();
  }

  public void onResume()
  {
    super.onResume();
    if (this.firstResume)
    {
      this.firstResume = false;
      return;
    }
    // Unlike onCreate, which passes null, the current view is handed to the new controller, and
    // the phone is read again so a changed user is picked up.
    this.presenter = new CaseListController(this, CaseListController.MODE_SEARCH, this.view);
    this.view = this.presenter.getCaseView();
    this.cellphone = CaseListController.getUserPhone();
    bindBackClick();
    this.view.getTitleRightButton().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent();
        intent.setClass(MyCaseHistroyActivity.this, ReportHomeActivity.class);
        MyCaseHistroyActivity.this.startActivity(intent);
      }
    });
    downloadPublicReportList();
  }

  private void bindBackClick()
  {
    this.view.getBackButton().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        MyCaseHistroyActivity.this.finish();
      }
    });
  }

  public void onDestroy()
  {
    // The null check covers a destroy that happens before onCreate registered the receiver.
    if (this.receiver != null)
      unregisterReceiver(this.receiver);
    super.onDestroy();
  }

  public void downloadPublicReportList()
  {
    // Always requests type 0, whereas MyCaseActivity passes its report_type extra.
    this.presenter.loadCaseList(0, this.cellphone);
  }
}
