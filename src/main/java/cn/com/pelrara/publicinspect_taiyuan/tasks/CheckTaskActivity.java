/*
 * Lets the user check a public task. The task text, address and downloadable media are shown
 * read-only, while a description, a true/false checkbox and newly added photos are collected into
 * the same ReportData object. Submitting goes through onClick's checks, then onReport's
 * confirmation dialogs, then submitReport, which fills the remaining fields and hands the data to
 * CheckReportThread. The result arrives as a ReportDao.checkResultAction broadcast, handled by a
 * receiver that is registered in onCreate and removed in onDestroy. Fields and helper methods are
 * package-private, so the listener classes in this package, which are built with this activity,
 * can reach them.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ConfirmDialogs;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadTask;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;
import cn.com.pelrara.publicinspect_taiyuan.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportMediaHelper;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;
import cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker.DateTimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * 任务核查：显示公众任务（extra "reportBO"），填写核查描述、是否属实、照片，提交 checkReport 并上传照片，
 * 结果由 ReportResultReceiver 显示。
 */
public class CheckTaskActivity extends BaseActivity implements View.OnClickListener {

	/** 核查描述（插入位置、插入时间、弹出键盘都作用于它） */
	EditText descEdit;
	/**
	 * onCreate sets this, and inputView, to the same EditText as descEdit, so all three names act
	 * on one view.
	 */
	EditText contentEdit;
	View inputView;
	TextView descCounter;
	InputMethodManager inputMethodManager;
	/**
	 * This is the shared MainActivity.locateService and may be null; submitReport checks both it
	 * and its location before using them.
	 */
	LocateService locator;
	/**
	 * The incoming task is reused as the check result: onCreate moves its media out, and
	 * submitReport fills in the answer fields.
	 */
	ReportData reportData;
	/**
	 * A new dialog is created on each submitReport. It is kept in a field so that it can still be
	 * reached after that method returns.
	 */
	ProgressDialog progressDialog;
	String successMessage = "核查结果已提交成功，谢谢您的参与！";

	/** 任务自带的多媒体（服务端下载） */
	ReportData taskMedia = new ReportData();
	CheckBox okCheck;
	XGridView mediaGallery;
	ViewGroup mediaGalleryView;
	ViewGroup mediaPickerView;
	ViewGroup toolView;
	/**
	 * This instance is used for takePhoto and handleImageResult, while pickMedia is called
	 * statically.
	 */
	private ReportMediaHelper mediaHelper = new ReportMediaHelper();
	private ReportResultReceiver receiver;
	/**
	 * Runs ShowKeyboardTask once, on the Timer's own thread. onDestroy cancels it, which discards
	 * the task if it has not run yet.
	 */
	private Timer keyboardTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checktask);
		// If the extra is missing, an empty ReportData is used, so the screen still opens with
		// blank task fields.
		reportData = (ReportData) getIntent().getSerializableExtra("reportBO");
		if (reportData == null) {
			reportData = new ReportData();
		}
		// 任务的多媒体只供查看，核查结果只带本次添加的照片
		taskMedia.setImages(reportData.getImages());
		taskMedia.setSounds(reportData.getSounds());
		taskMedia.setVideos(reportData.getVideos());
		// The lists must be empty, not null, because the size check in onClick calls
		// getImages().size() on this object.
		reportData.setImages(new ArrayList());
		reportData.setSounds(new ArrayList());
		reportData.setVideos(new ArrayList());
		// Only type 2 is kept; any other type becomes 4. For example, 1 becomes 4 and 2 stays 2.
		if (reportData.getReportType() != 2) {
			reportData.setReportType(4);
		}
		locator = MainActivity.locateService;

		((TextView) findViewById(R.id.check_title_txt)).setText("任务核查");
		findViewById(R.id.check_title_back).setOnClickListener(this);
		TextView taskText = (TextView) findViewById(R.id.check_task_content);
		taskText.setText(reportData.getContent());
		taskText.setOnClickListener(this);
		((TextView) findViewById(R.id.check_task_address)).setText(reportData.getAddress());
		XGridView taskGallery = (XGridView) findViewById(R.id.check_task_gallery);
		// Task media use the media_to_download placeholder, and tapping one calls downloadMedia.
		taskGallery.setAdapter(new MediaAdapter(this, taskMedia, R.drawable.media_to_download));
		taskGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				downloadMedia((MultimediaItem) parent.getItemAtPosition(position));
			}
		});

		descEdit = (EditText) findViewById(R.id.check_desc);
		contentEdit = descEdit;
		inputView = descEdit;
		descCounter = (TextView) findViewById(R.id.check_desc_leftno);
		descEdit.addTextChangedListener(new DescriptionCounterWatcher(this));
		okCheck = (CheckBox) findViewById(R.id.check_isok);

		mediaGallery = (XGridView) findViewById(R.id.check_media_gallery);
		mediaGalleryView = (ViewGroup) findViewById(R.id.check_media_gallery_view);
		mediaGallery.setAdapter(new MediaAdapter(this, reportData, R.drawable.add_album));
		mediaGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileUtils.showImage(CheckTaskActivity.this, ((MultimediaItem) parent.getItemAtPosition(position)).getKey());
			}
		});
		mediaPickerView = (ViewGroup) findViewById(R.id.check_media_picker_view);
		toolView = (ViewGroup) findViewById(R.id.check_tool_view);
		// All tool and action buttons share this activity's onClick, which chooses what to do by
		// view id.
		int[] buttons = {R.id.check_tool_location, R.id.check_tool_date, R.id.check_tool_media, R.id.check_tool_camera,
			R.id.check_tool_photo, R.id.check_cancel_add_media, R.id.check_btn};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		receiver = new ReportResultReceiver(this);
		// Must be paired with unregisterReceiver in onDestroy; otherwise the registration outlives
		// the activity.
		registerReceiver(receiver, new IntentFilter(ReportDao.checkResultAction));
		// Focus is given now, and the keyboard is requested 300 ms later by ShowKeyboardTask.
		descEdit.requestFocus();
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
	}

	@Override
	protected void onDestroy() {
		// The timer and receiver are released before super.onDestroy. The null checks make a
		// second call harmless.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_title_back:
			finish();
			break;
		case R.id.check_task_content:
			descEdit.requestFocus();
			// Tapping the task text moves focus to the description and shows the keyboard 200 ms
			// later.
			descEdit.postDelayed(new ShowKeyboardRunnable(this), 200);
			break;
		case R.id.check_tool_location:
			new AlertDialog.Builder(this).setMessage("是否插入位置信息到核查描述中？")
					.setPositiveButton("是", new AddressAppendListener(this))
					.setNegativeButton("否", new DismissDialogListener(this)).create().show();
			break;
		case R.id.check_tool_date:
			View timeView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
			DateTimePicker picker = new DateTimePicker(timeView);
			picker.screenHeight = PublicInspectApp.getScreenHeight();
			// The picker starts at the current date and time. Calendar.MONTH is zero-based, so
			// March is passed as 2.
			Calendar now = Calendar.getInstance();
			picker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
			new AlertDialog.Builder(this).setTitle("选择时间").setView(timeView)
					.setPositiveButton("确定", new InsertTextListener(this, picker))
					.setNegativeButton("取消", new CancelListener(this)).show();
			break;
		case R.id.check_tool_media:
			// pick_out plays on the tool bar, and ShowAnimationListener receives mediaPickerView.
			// The cancel case does the reverse, using pick_in and HideAnimationListener.
			Animation out = AnimationUtils.loadAnimation(this, R.anim.pick_out);
			out.setAnimationListener(new ShowAnimationListener(this, mediaPickerView));
			toolView.startAnimation(out);
			break;
		case R.id.check_cancel_add_media:
			Animation in = AnimationUtils.loadAnimation(this, R.anim.pick_in);
			in.setAnimationListener(new HideAnimationListener(this, mediaPickerView));
			toolView.startAnimation(in);
			break;
		case R.id.check_tool_camera:
			// The picker panel is hidden before the camera or gallery opens; the chosen image
			// comes back through onActivityResult.
			mediaPickerView.setVisibility(View.GONE);
			mediaHelper.takePhoto(this);
			break;
		case R.id.check_tool_photo:
			mediaPickerView.setVisibility(View.GONE);
			ReportMediaHelper.pickMedia(this, 2, 0);
			break;
		case R.id.check_btn:
			// A blank or whitespace-only description stops here: the field shakes, a toast is
			// shown and nothing is sent.
			if ("".equals(descEdit.getText().toString().trim())) {
				descEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
				Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_LONG).show();
				return;
			}
			// 单张图片超过大小限制时先确认
			for (int i = 0; i < reportData.getImages().size(); i++) {
				// The first image over the limit shows one dialog and returns, so onReport is not
				// reached from here. With no images, or with all of them within the limit, the
				// loop finishes and onReport runs.
				if (!FileUtils.isWithinSizeLimit(((MultimediaItem) reportData.getImages().get(i)).getKey())) {
					ConfirmDialogs.showConfirm(this, "您选择的单张图片大小超过" + AppConfig.getPicLongSide()
							+ "KB，可能导致上传不成功。点击“确定”继续上传，点击“取消”放弃上传。",
						new OnReportListener(this), new IgnoreClickListener(this));
					return;
				}
			}
			onReport();
			break;
		}
	}

	/**
	 * 提交前确认：丢失的多媒体、流量，或者直接确认提交。
	 */
	void onReport() {
		// Checks run in order: lost media first, then traffic when there is any media, otherwise a
		// plain confirmation. Exactly one dialog appears, each with a different listener.
		int lost = reportData.getLostMediaCount();
		if (lost > 0) {
			ConfirmDialogs.showConfirm(this, "丢失" + lost + "个多媒体文件,是否继续提交？", new SubmitReportDirectListener(this), null);
		} else if (reportData.getMediaNum() > 0) {
			ConfirmDialogs.showConfirm(this, "您本次提交大约会消耗流量" + reportData.getTrafficEstimate() + ",是否确认提交？",
				new SubmitReportListener(this), null);
		} else {
			ConfirmDialogs.showConfirm(this, "是否提交核查结果？", new SubmitReportRetryListener(this), null);
		}
	}

	/**
	 * 填好核查结果，显示进度框，在 CheckReportThread 中提交并上传照片。
	 */
	void submitReport() {
		// The description and checkbox are read at submit time; isOk is 1 when the box is checked
		// and 0 when it is not.
		reportData.setExtendIn(descEdit.getText().toString());
		reportData.setIsOk(okCheck.isChecked() ? 1 : 0);
		if (locator != null && locator.getLocation() != null) {
			// Coordinates are stored scaled by 1e6, so latitude 37.87 becomes 37870000.0. With no
			// location, any earlier values are left unchanged.
			reportData.setLatitude(locator.getLocation().getLatitude() * 1e6);
			reportData.setLongitude(locator.getLocation().getLongitude() * 1e6);
		}
		// An id is generated only when the current one is null or empty: the task number followed
		// by the time in yyMMddHHmmss form. A repeat submission therefore keeps the first id.
		if (reportData.getUniqueId() == null || "".equals(reportData.getUniqueId())) {
			reportData.setUniqueId(reportData.getTaskNum() + new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");
		progressDialog.setMessage("正在提交,请稍候...");
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new ResetStatusListener(this));
		progressDialog.show();
		// A new CheckReportService is created for each submission. The thread starts only after
		// the progress dialog is shown.
		new CheckReportThread(new CheckReportService(), reportData, this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request codes 1 or 2 is handled. Any exception while adding the photo
		// is logged and not shown to the user.
		if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
			try {
				mediaHelper.handleImageResult(this, requestCode, data, reportData, mediaGallery, mediaGalleryView);
			} catch (Exception e) {
				AppLog.error("[CheckTaskActivity]", "添加照片失败", e);
			}
		}
	}

	/** 任务多媒体：已下载的直接打开，否则下载后放入图库 */
	void downloadMedia(MultimediaItem item) {
		// An existing local file at the key is opened directly. Otherwise path and key are passed
		// to DownloadTask.execute in that order, and MediaSaveListener receives the target file.
		File file = new File(item.getKey());
		if (file.exists()) {
			FileUtils.openFile(this, file);
			return;
		}
		DownloadTask task = new DownloadTask(this);
		task.setSuccessListener(new MediaSaveListener(this, this, file));
		task.setFailureListener(new DownloadFailureListener(this, this));
		task.execute(item.getPath(), item.getKey());
	}
}
