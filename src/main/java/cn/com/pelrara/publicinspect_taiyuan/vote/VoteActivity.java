/*
 * Runs one survey. onCreate reads the survey id and the saved phone, then starts LoadVoteRunnable
 * on a new thread. loadVote stores the sorted questions and a loadState. showVoteContent makes
 * rows editable only through the adapters that initVoteViews creates, while refreshSurvey builds
 * them itself if none exist and shows them read-only. On submit, the chosen item ids and their
 * values are joined into two parallel comma lists kept in fields. When no phone is saved, a
 * name-and-phone dialog comes first. showRegistering then sends the lists on another thread behind
 * a progress dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyDao;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyInfo;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyRecord;
import cn.com.pelrara.publicinspect_taiyuan.widget.InnerListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 参与调查：单选、多选、填空题，未登记用户先登记姓名和电话，已参与或出错时只显示结果
 */
public class VoteActivity extends BaseActivity {

	/**
	 * Static, so each new activity's VoteHandler replaces the previous one.
	 */
	static Handler handler;

	String phone;
	int surveyId;
	/**
	 * Stays -1 until loadVote succeeds. It then holds 1 when voting is open, 0 when this phone
	 * already took part, and -1 otherwise.
	 */
	int loadState = -1;
	View loadingView;
	Dialog dialog;
	SurveyInfo surveyRecord;

	private List questions = new ArrayList();
	/**
	 * initVoteViews fills this in the same order as questions, one adapter per question.
	 */
	private List adapters = new ArrayList();
	private LinearLayout questionLayout;
	private Button submitButton;
	/**
	 * Set by submit and read by showRegistering, so the values outlive the registration dialog
	 * shown between them.
	 */
	private String itemIds = "";
	private String results = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote);
		handler = new VoteHandler(this);
		surveyRecord = (SurveyInfo) getIntent().getSerializableExtra("surveyBO");
		// An explicit surveyID extra wins. Otherwise the record's id is used, or 0 when neither is
		// given.
		surveyId = getIntent().getIntExtra("surveyID", surveyRecord == null ? 0 : surveyRecord.getSurveyId());
		PersonalInfo info = new InfoPersonalDao().loadUserInfo();
		// An empty phone makes submit ask for a name and phone before sending.
		phone = info == null || info.getPhone() == null ? "" : info.getPhone();
		loadingView = findViewById(R.id.vote_result_hint);
		questionLayout = (LinearLayout) findViewById(R.id.vote_questions);
		submitButton = (Button) findViewById(R.id.vote_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		if (surveyRecord != null) {
			((TextView) findViewById(R.id.vote_title)).setText(surveyRecord.getName());
		}
		findViewById(R.id.vote_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new Thread(new LoadVoteRunnable(this)).start();
	}

	/**
	 * 读取调查题目和参与状态：1可以投票，0已参与，其他为错误
	 */
	void loadVote() {
		Map map = SurveyDao.querySurveyInfo(phone, surveyId);
		// A missing map or question list leaves loadState at -1.
		if (map == null || map.get("quesList") == null) {
			loadState = -1;
			return;
		}
		questions = (List) map.get("quesList");
		// The list is sorted in place, before any views are built from it.
		Collections.sort(questions, new SurveyRecordComparator(this));
		int takePartIn = ((Integer) map.get("isTakePartIn")).intValue();
		// Server flag 0 (not yet taken part) maps to state 1, flag 1 maps to 0, and any other
		// value maps to -1.
		loadState = takePartIn == 0 ? 1 : takePartIn == 1 ? 0 : -1;
	}

	/**
	 * 按题型为每道题建立选项列表
	 */
	void initVoteViews() {
		questionLayout.removeAllViews();
		adapters.clear();
		for (int i = 0; i < questions.size(); i++) {
			SurveyRecord record = (SurveyRecord) questions.get(i);
			TextView title = new TextView(this);
			title.setText((i + 1) + "、" + record.getTitle());
			questionLayout.addView(title);
			BaseVoteAdaptor adapter;
			// Type 2 gets multiple-choice rows and type 3 gets fill-in rows. Any other type,
			// unknown ones included, gets single-choice rows.
			if (record.getType() == 2) {
				adapter = new MutiVoteAdaptor(this, record.getItems());
			} else if (record.getType() == 3) {
				adapter = new FillInBlankAdapter(this, record.getItems());
			} else {
				adapter = new SingleChoiceAdapter(this, record.getItems());
			}
			InnerListView list = new InnerListView(this);
			list.setAdapter(adapter);
			questionLayout.addView(list);
			adapters.add(adapter);
		}
	}

	void showVoteContent() {
		setEditable(true);
		loadingView.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 登记完成后提交投票
	 */
	void showRegistering() {
		dialog = ProgressDialog.show(this, "", "正在提交，请稍候...");
		new Thread(new SubmitVoteRunnable(this, itemIds, results)).start();
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 只显示结果
	 */
	void refreshSurvey() {
		// Views are built only when no adapters exist yet, so an earlier initVoteViews keeps its
		// adapters and their selections.
		if (adapters.isEmpty()) {
			initVoteViews();
		}
		setEditable(false);
		submitButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void setEditable(boolean editable) {
		// notifyDataSetChanged follows each setEdit because the flag only reaches rows bound
		// afterwards. Without it, visible rows keep the old mode.
		for (int i = 0; i < adapters.size(); i++) {
			((BaseVoteAdaptor) adapters.get(i)).setEdit(editable);
			((BaseVoteAdaptor) adapters.get(i)).notifyDataSetChanged();
		}
	}

	/**
	 * 选中的选项编号和结果（选择题为1，填空题为答案），以逗号分隔
	 */
	private void submit() {
		StringBuilder ids = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < questions.size(); i++) {
			SurveyRecord record = (SurveyRecord) questions.get(i);
			for (int j = 0; j < record.getItems().size(); j++) {
				SurveyItem item = (SurveyItem) record.getItems().get(j);
				// Fill-in items submit their answer. Choice items submit "1" only when selected.
				// Null or empty values are skipped.
				String value = record.getType() == 3 ? item.getAnswer() : item.getSelected() == 1 ? "1" : null;
				if (value != null && !value.equals("")) {
					ids.append(ids.length() > 0 ? "," : "").append(item.getId());
					// Commas inside answers become full-width commas so both lists stay aligned.
					// For example, item 5 selected and item 9 answered "a,b" give ids "5,9" and
					// values "1,a，b".
					values.append(values.length() > 0 ? "," : "").append(value.replace(",", "，"));
				}
			}
		}
		// Nothing chosen or typed stops here with a prompt.
		if (ids.length() == 0) {
			showMessage("请先选择投票内容");
			return;
		}
		itemIds = ids.toString();
		results = values.toString();
		if (phone == null || phone.equals("")) {
			View view = LayoutInflater.from(this).inflate(R.layout.vote_register, null);
			// OK passes the inflated form view to RegisterClickListener. The cancel button goes to
			// DismissFinishListener and a back-press cancel goes to FinishOnCancelListener.
			dialog = new AlertDialog.Builder(this).setTitle("请登记您的姓名和电话").setView(view)
					.setPositiveButton("确定", new RegisterClickListener(this, view))
					.setNegativeButton("取消", new DismissFinishListener(this))
					.setOnCancelListener(new FinishOnCancelListener(this)).show();
		} else {
			showRegistering();
		}
	}

	/**
	 * 输入不合法时保持对话框不关闭，close为true时允许关闭
	 */
	static void keepDialog(DialogInterface dialog, boolean close) {
		try {
			// Writes close into Dialog's private mShowing field by reflection. Any exception is
			// only logged, and the dialog is left as it was.
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, close);
		} catch (Exception e) {
			AppLog.error("[VoteActivity]", "设置对话框状态失败", e);
		}
	}
}
