/*
 * Feedback screen: the user types a comment and taps submit. A background task then sends the
 * comment together with the saved personal info. The back button just closes the screen. Personal
 * info is reloaded on every resume.
 */
package cn.com.pelrara.publicinspect_taiyuan.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;

/**
 * 类说明:意见反馈UI 
 */
public class FeedbackActivity extends BaseActivity
{

	private Button backButton;
	private Button submitButton;
	private TextView titleView;
	/**
	 * Package-private so that SubmitFeedbackTask can read the text and the user info directly.
	 */
	EditText descEdit;
	PersonalInfo personInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		backButton = (Button) findViewById(R.id.feedback_back);
		submitButton = (Button) findViewById(R.id.feedback_title_right_btn);
		titleView = (TextView) findViewById(R.id.feedback_title);
		descEdit = (EditText) findViewById(R.id.feedback_desc);
		titleView.setText("意见反馈");
		backButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				FeedbackActivity.this.finish();
			}
		});
		
		submitButton.setText("提交");
		submitButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Only a fully empty field is rejected, so text made only of spaces is still
				// submitted.
				if("".equals(descEdit.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入反馈意见！", 0).show();
				}else{
					new SubmitFeedbackTask(FeedbackActivity.this).execute();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not only in onCreate, picks up any personal info the user changed on
		// another screen before coming back.
		InfoPersonalDao _dao=new InfoPersonalDao();
		personInfo=_dao.loadUserInfo();
	}
	
}
