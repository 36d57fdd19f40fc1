/*
 * Shows the user's cases for one report type. onCreate builds a CaseListController in normal mode
 * and sets its view as the content. It then takes the phone number from the launch intent or from
 * stored personal info and sets the title by report type. Finally it marks the stored poll message
 * as read, cancels notification 0 and asks the controller to load the list for that type and
 * phone.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.publicinspect.PollNotifier;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportHomeActivity;

public class MyCaseActivity extends BaseActivity
{
  private CaseListController controller = null;
  private MyCaseView view = null;
  private int reportType = 0;
  public String cellphone = null;
  NotificationManager notificationManager;
  private Runnable refreshTask = new MediaDownloadTask(this);

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.controller = new CaseListController(this, CaseListController.MODE_NORMAL, null);
    this.view = this.controller.getCaseView();
    setContentView(this.view.getRootView());
    this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
    Intent launchIntent = getIntent();
    // A missing extra gives 0, which selects the reply title below and is also the type passed to
    // loadCaseList.
    this.reportType = launchIntent.getIntExtra("report_type", 0);
    String cellphone = launchIntent.getStringExtra("cellphone");
    // A non-empty phone from the intent wins; otherwise the saved personal info supplies it, and
    // cellphone stays null when none is stored.
    if ((cellphone != null) && (!"".equals(cellphone)))
    {
      this.cellphone = cellphone;
    }
    else
    {
      PersonalInfo personalInfo = new InfoPersonalDao().loadUserInfo();
      if (personalInfo != null)
        this.cellphone = personalInfo.getPhone();
    }
    // Types 1 to 3 take their titles from CaseStatusNames; any other value leaves the view's title
    // unchanged.
    switch (this.reportType)
    {
    case 0:
      this.view.getTitleText().setText("回复");
      break;
    case 1:
      this.view.getTitleText().setText(CaseStatusNames.reportTitle);
      break;
    case 2:
      this.view.getTitleText().setText(CaseStatusNames.suggestTitle);
      break;
    case 3:
      this.view.getTitleText().setText(CaseStatusNames.adviceTitle);
      break;
    default:
      break;
    }
    this.view.getBackButton().setVisibility(View.VISIBLE);
    this.view.getBackButton().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        MyCaseActivity.this.finish();
      }
    });
    // The right title button finishes this screen before opening the report home screen, so this
    // list does not stay on the back stack.
    this.view.getTitleRightButton().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        MyCaseActivity.this.finish();
        Intent intent = new Intent();
        intent.setClass(MyCaseActivity.this, ReportHomeActivity.class);
        MyCaseActivity.this.startActivity(intent);
      }
    });
    // Reads the poll message stored for this phone, with an empty default, and passes it to
    // PollNotifier.markRead; cellphone may still be null at this point.
    String pollMessage = PreferenceUtil.getString("SP_POLL_MESSAGE", this.cellphone, "");
    PollNotifier.markRead(this.cellphone, pollMessage);
    this.notificationManager.cancel(0);
    downloadPublicReportList();
  }

  /**
   * Reloads the list with the type and phone resolved in onCreate.
   */
  public void downloadPublicReportList()
  {
    this.controller.loadCaseList(this.reportType, this.cellphone);
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }
}
