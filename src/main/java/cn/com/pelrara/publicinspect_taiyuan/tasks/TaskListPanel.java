/*
 * Builds the task list screen from the tasklist_list layout and connects its StepLoadListView to a
 * TaskListAdapter. Tapping a row opens CheckTaskActivity for that row's ReportData. showEmptyHint
 * switches between the hint text and the list. updateCount writes the adapter's item count into
 * the header.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.util.ArrayList;

public final class TaskListPanel
{
  private ViewGroup rootView = null;
  private Button rightButton = null;
  private Button backButton = null;
  Context context = null;
  protected ArrayList items = new ArrayList();
  TaskListAdapter adapter = null;
  protected StepLoadListView listView = null;
  private TextView titleView = null;
  private TextView caseCountView = null;
  private TextView emptyHintView = null;

  // 打开任务核查界面
  private void openCheckTask(ReportData report)
  {
    // A null item opens nothing.
    if (report != null)
    {
      Intent intent = new Intent(this.context, CheckTaskActivity.class);
      // The report travels as the "reportBO" extra, so ReportData has to match one of Intent's
      // putExtra types, such as Serializable or Parcelable.
      intent.putExtra("reportBO", report);
      this.context.startActivity(intent);
    }
  }

  public TaskListPanel(Context paramContext)
  {
    this.context = paramContext;
    // The layout is inflated without a parent, so the caller has to attach getRootView itself.
    this.rootView = ((ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.tasklist_list, null));
    adapter = new TaskListAdapter(this.context);
    listView = ((StepLoadListView)this.rootView.findViewById(R.id.case_list_listview));
    rightButton = ((Button)this.rootView.findViewById(R.id.case_list_title_right_btn));
    backButton = ((Button)this.rootView.findViewById(R.id.case_list_back));
    titleView = ((TextView)this.rootView.findViewById(R.id.case_list_title));
    caseCountView = ((TextView)this.rootView.findViewById(R.id.case_num));
    emptyHintView = ((TextView)this.rootView.findViewById(R.id.nocase_hint));
    // The adapter goes on the ListView inside StepLoadListView, and clicks are read from that same
    // list.
    listView.getListView().setAdapter(adapter);
    listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        openCheckTask((ReportData) parent.getItemAtPosition(position));
      }
    });
  }
  public final void showEmptyHint(boolean paramBoolean)
  {
    // True shows the fixed text "暂无任务！" and hides the list; false does the reverse.
    if (paramBoolean)
    {
      emptyHintView.setVisibility(View.VISIBLE);
      emptyHintView.setText("暂无任务！");
      listView.setVisibility(View.GONE);
      return;
    }
    emptyHintView.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
  }
  public final TaskListAdapter getAdapter()
  {
    return adapter;
  }

  public final ViewGroup getRootView()
  {
    return this.rootView;
  }

  public final Button getBackButton()
  {
    return backButton;
  }

  public final void updateCount()
  {
    String str = "0";
    // A null adapter or data list shows "(0)"; five items show "(5)".
    if ((adapter != null) && (adapter.getmData() != null))
      str = "" + adapter.getmData().size();
    caseCountView.setText("(" + str + ")");
  }
}
