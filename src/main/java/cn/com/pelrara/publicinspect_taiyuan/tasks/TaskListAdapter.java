/*
 * Binds a list of ReportData tasks to tasklist_item rows. Each row's views are kept in a
 * TaskItemViewHolder stored as the row's tag, so a recycled row skips the findViewById lookups.
 * Every bind gives the row's gallery a new MediaAdapter, and tapping a media item calls openMedia.
 * openMedia opens the local file if it exists, or else starts a DownloadTask whose callbacks
 * receive this adapter. setmData replaces the whole list, and a null list shows zero rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公众任务列表：每行一个任务（ReportData），点多媒体时打开本地文件，没有则先下载。
 */
public class TaskListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Starts empty, not null, so getCount returns 0 before any data is set.
	 */
	private List mData = new ArrayList();

	public TaskListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it affect the rows.
	 */
	public List getmData() {
		return mData;
	}

	/**
	 * Replaces the list without notifying the view; the caller must call notifyDataSetChanged.
	 * Null is accepted, and getCount then returns 0.
	 */
	public void setmData(List data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public ReportData getItem(int position) {
		// Each element is cast; an element that is not a ReportData throws ClassCastException
		// here.
		return (ReportData) mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids do not stay with a task when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItemViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout params are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
			holder = new TaskItemViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.task_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.task_icon);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.task_arrow);
			holder.mediaLayout = (LinearLayout) convertView.findViewById(R.id.task_media_layout);
			holder.photoView = (ImageView) convertView.findViewById(R.id.task_photo);
			holder.timeView = (TextView) convertView.findViewById(R.id.task_time);
			holder.countView = (TextView) convertView.findViewById(R.id.task_count);
			holder.typeView = (TextView) convertView.findViewById(R.id.task_type);
			holder.statusView = (TextView) convertView.findViewById(R.id.task_status);
			holder.gridView = (XGridView) convertView.findViewById(R.id.task_gallery);
			holder.addressView = (TextView) convertView.findViewById(R.id.task_address);
			holder.dateView = (TextView) convertView.findViewById(R.id.task_date);
			holder.deptView = (TextView) convertView.findViewById(R.id.task_dept);
			convertView.setTag(holder);
		} else {
			holder = (TaskItemViewHolder) convertView.getTag();
		}
		final ReportData task = getItem(position);
		holder.titleView.setText(task.getContent());
		holder.timeView.setText(task.getReportTime());
		holder.addressView.setText(task.getAddress());
		holder.statusView.setText(CaseDao.getStatusText(task.getStatus()));
		holder.countView.setText("任务编号: " + task.getTaskNum());
		// The media panel is hidden when the three counts add up to 0. For example, 2 images, 0
		// sounds and 1 video give 3, so the panel is shown.
		int mediaCount = task.getImageCount() + task.getSoundCount() + task.getVideoCount();
		holder.mediaLayout.setVisibility(mediaCount > 0 ? View.VISIBLE : View.GONE);
		// The adapter and listener are replaced on every bind, because a recycled row would
		// otherwise keep the previous task's media and clicks.
		holder.gridView.setAdapter(new MediaAdapter(context, task, R.drawable.media_to_download));
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				openMedia((MultimediaItem) parent.getItemAtPosition(pos));
			}
		});
		return convertView;
	}

	/** key 为本地文件，path 为下载参数 */
	void openMedia(MultimediaItem item) {
		// MediaSaveCallback receives the target file, and MediaErrorToast handles a failed
		// download.
		File file = new File(item.getKey());
		if (file.exists()) {
			FileUtils.openFile(context, file);
		} else {
			DownloadTask task = new DownloadTask(context);
			task.setSuccessListener(new MediaSaveCallback(this, file));
			task.setFailureListener(new MediaErrorToast(this));
			task.execute(item.getPath(), item.getKey());
		}
	}
}
