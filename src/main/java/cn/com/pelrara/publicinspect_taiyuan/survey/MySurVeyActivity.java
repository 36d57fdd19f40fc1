/*
 * Shows the surveys handed over in the "surveyList" intent extra as a paged list. When that list
 * is missing or empty, a toast and a hint line appear instead. The hint links to MainActivity if
 * the user has no phone number, and otherwise just says there are no records. When the list has
 * items, the same List object goes to MySurVeyListAdapter and to SurveyLoadAction, which appends
 * later pages to it.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表,只有列表，上拉刷新
 */
public class MySurVeyActivity extends BaseActivity {
	
	private SurveyDao surveyDao = null;			
	private ViewGroup rootLayout = null;
	private Button rightButton = null;
	private Button backButton = null;
	Context context = null;
	protected ArrayList surveyItems = new ArrayList();
	protected StepLoadListView listView = null;
	MySurVeyListAdapter adapter = null;
	private TextView titleView = null;
	private TextView caseNumView = null;
	private TextView hintView = null;
	public String phoneNumber = null;
	/**
	 * Set once in onCreate from the intent. When it has items, this exact List becomes the
	 * adapter's data and SurveyLoadAction.dealLoadResult appends to it, so new pages land in the
	 * adapter's rows.
	 */
	List surveyList;
	//任务下载任务
	private Runnable downloadTask = new MediaDownloadTask( this );

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.survey_list);
		listView = (StepLoadListView)findViewById(R.id.case_list_listview);
		rightButton = (Button)findViewById(R.id.case_list_title_right_btn);
		backButton = (Button)findViewById(R.id.case_list_back);
		titleView = (TextView)findViewById(R.id.case_list_title);
		caseNumView = (TextView) findViewById(R.id.case_num);
		hintView = (TextView) findViewById(R.id.nocase_hint);
	
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		final Intent intent = getIntent();
		// Null when the extra is missing. A null or empty list takes the hint branch below, and no
		// adapter is attached.
		surveyList =(List) intent.getSerializableExtra("surveyList");
		phoneNumber = new InfoPersonalDao().loadUserInfo().getPhone();//电话号码
		
		if(surveyList == null||surveyList.isEmpty()){
			
			Toast toast = Toast.makeText(this, "公众调查表无数据", Toast.LENGTH_SHORT);
			toast.show();
			// A null or empty phone number means no phone is linked, so the hint becomes a link.
			// In both branches a hidden hint is made visible first.
			if(phoneNumber==null||"".equalsIgnoreCase(phoneNumber)){
				//说明没有关联手机号，提示需要关联手机号
				if(hintView.getVisibility() == View.GONE){
					hintView.setVisibility(View.VISIBLE);
				}
				hintView.setText("您还没有关联手机号，请点击此处关联！");
				hintView.setClickable(true);
				hintView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//进入关联手机号界面
						Intent intent = new Intent();
						intent.setClass(context, MainActivity.class);
						// MainFunctionBtn.INDEX_3 selects which function MainActivity opens, the
						// one the hint text points the user to for linking a phone.
						intent.putExtra("function", MainFunctionBtn.INDEX_3);
						context.startActivity(intent);
					}
				});
			}else{
				//说明关联了手机号码，但是没有消息
				if(hintView.getVisibility() == View.GONE){
					hintView.setVisibility(View.VISIBLE);
				}
				hintView.setText("您还没有消息记录！");
				hintView.setClickable(false);
			}
			
		}else{
			adapter = new MySurVeyListAdapter(this);
			adapter.setmData(surveyList);
			listView.getListView().setAdapter(adapter);
			// Paging is set up only in this branch, so SurveyLoadAction only ever runs when
			// surveyList is non-null.
			listView.setStepLoadEvents(new SurveyLoadAction(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	
}
