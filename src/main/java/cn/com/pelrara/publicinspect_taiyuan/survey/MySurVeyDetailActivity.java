/*
 * Shows the header fields of one survey received as "surveyBO". It then loads that survey's
 * questions on a background thread through SurveyDetailLoadTask. The task writes its results into
 * this activity's fields and posts a message through the static detailHandler. SurveyDetailHandler
 * reacts to that message by binding the questions to statAdapter. The participation button opens
 * VoteActivity with the same survey, and onDestroy detaches the handler so a late message does no
 * harm.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.vote.VoteActivity;

import java.util.List;

public class MySurVeyDetailActivity extends BaseActivity{
	
	private Button backButton, partInButton;
	private TextView titleView, creatorView, partakeNumView, contentsView, createTimeView, endTimeView;
	private static int sequence = 0;
	
	protected ListView listView = null;
	
	/**
	 * Static so the load task can reach it. It points at the newest instance's SurveyDetailHandler
	 * until that instance is destroyed.
	 */
	static Handler detailHandler = null;
	private Handler ownHandler = null;
	SurveyInfo surveyInfo  =null;
	SparseArray answerCache = new SparseArray(10);
	TotalSurVeyListAdapter statAdapter = null;
	/**
	 * Written by the background load task before it posts its message, then read on the main
	 * thread by SurveyDetailHandler.
	 */
	List questions = null;
	/**
	 * Stays -1 until the load task copies the server's participation flag, and the DAO also yields
	 * -1 when that flag can't be parsed.
	 */
	int takePartIn= -1;
	public int surveyId = 1;
	int questionCount = 0;
	int questionIndex = -1;
	private boolean loaded = false;
	private int pendingCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.survey_detail_activity);
			
		
		backButton = (Button)findViewById(R.id.survey_backButton);
		partInButton = (Button)findViewById(R.id.survey_partin_btn);
		listView = (ListView)findViewById(R.id.case_list_listview);
		titleView = (TextView)findViewById(R.id.survey_title);
		creatorView = (TextView)findViewById(R.id.survey_create_people);
		contentsView = (TextView)findViewById(R.id.survey_contents);
		partakeNumView = (TextView)findViewById(R.id.survey_partin_people_num);
		createTimeView = (TextView)findViewById(R.id.survey_create_time);
		endTimeView = (TextView)findViewById(R.id.survey_end_time);
		
		
		partInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(surveyInfo!=null){
					Intent intent = new Intent();
					intent.setClass(MySurVeyDetailActivity.this, VoteActivity.class);
					intent.putExtra("surveyBO", surveyInfo);
					intent.putExtra("surveyID",surveyInfo.getSurveyId());
					startActivity(intent);
				}else{
					Toast.makeText(MySurVeyDetailActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
				}
			}

		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		surveyInfo=(SurveyInfo) getIntent().getSerializableExtra("surveyBO");
		if(surveyInfo!=null){
			titleView.setText(surveyInfo.getName());
			creatorView.setText(surveyInfo.getCreator());
			partakeNumView.setText(surveyInfo.getPartakeCount()+"");
			createTimeView.setText(surveyInfo.getCreateTime());
			endTimeView.setText(surveyInfo.getEndTime());
			contentsView.setText(surveyInfo.getContents());
		}
		
		statAdapter = new TotalSurVeyListAdapter(this);	
        // The adapter and handler must exist before the thread starts, because the message the
        // task posts makes the handler read statAdapter.
        detailHandler = ownHandler = new SurveyDetailHandler(this);
        new Thread(new SurveyDetailLoadTask(this), "query Survey Details").start();
        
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
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			// The static handler is swapped only if it is still this instance's, since a newer
			// detail screen may have replaced it. The plain main-looper Handler ignores any
			// message that a still-running task posts later.
			if (detailHandler == ownHandler) {
				detailHandler = new Handler(Looper.getMainLooper());
			}
			ownHandler = null;
		}
		super.onDestroy();
	}
	
}
