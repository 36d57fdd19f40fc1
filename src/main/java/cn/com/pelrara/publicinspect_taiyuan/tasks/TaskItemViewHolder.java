/*
 * Holds the views of one task list row together with the owning TaskListAdapter; the view fields
 * are package-private, are not set here and start null.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

final class TaskItemViewHolder
{
  TextView titleView;
  ImageView iconView;
  ImageView arrowView;
  LinearLayout mediaLayout;
  ImageView photoView;
  TextView timeView;
  TextView countView;
  TextView typeView;
  TextView statusView;
  XGridView gridView;
  TextView addressView;
  TextView dateView;
  TextView deptView;
    final TaskListAdapter adapter;
  TaskItemViewHolder(TaskListAdapter taskadapter)
  {
    adapter =  taskadapter;
  }
}
