/*
 * Logs the user in by phone and password. The two inputs are checked for emptiness, copied into
 * one reused PersonalInfo, and handed to a LoginTask switched to login mode. The other controls go
 * back, open the password screen, or open registration prefilled with the typed phone. The title
 * can be replaced by a "title" extra, which InfoPersonalFragment fills with its button label.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

public class InfoPersonalLoginActivity extends BaseActivity{
	static String logTag7 = "[InfoPersonalLoginActivity]";
	private Button backButton;
	private TextView titleText;
	EditText phoneInput;
	EditText passwordInput;
	private Button loginButton;
	private TextView registerText;
	private TextView findPasswordText;
    /**
     * Replaced on each valid login press; an earlier task is not cancelled here.
     */
    LoginTask loginTask;
	private OnClickListener clickListener;
	/**
	 * One object is reused across attempts; each press overwrites its phone and password.
	 */
	PersonalInfo userInfo = new PersonalInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoperson_login);
		
		backButton = (Button) findViewById(R.id.infoperson_login_back);
		titleText = (TextView) findViewById(R.id.infoperson_login_title);
		phoneInput = (EditText) findViewById(R.id.login_phone);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_login_btn);
		registerText = (TextView) findViewById(R.id.login_register_btn);
		findPasswordText = (TextView) findViewById(R.id.login_findpwd_btn);
		// Phone keypad, with input capped at 11 characters by the length filter.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11)});
		phoneInput.setHint(R.string.infoperson_input_phonenum_hint);
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				//返回
				case R.id.infoperson_login_back:
					finish();
					break;
				//登录
				case R.id.login_login_btn:
					String phonenumString = phoneInput.getText().toString();
					String password1String = passwordInput.getText().toString();
					// The phone is checked before the password, so only one toast appears even
					// when both are empty.
					if(phonenumString==null||"".equals(phonenumString)){
					    Toast.makeText(InfoPersonalLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					}else if(password1String==null||"".equals(password1String)){
					    Toast.makeText(InfoPersonalLoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
					}else {
					    userInfo.setPhone(phonenumString);
					    userInfo.setPassword(password1String);
					    // A new task is built on every press because an AsyncTask instance can
					    // execute only once.
					    loginTask = new LoginTask(InfoPersonalLoginActivity.this, userInfo);
					    // Switches the task to login mode before execution starts.
					    loginTask.resetToLoginMode();
					    loginTask.execute();
					}
					break;
				//修改密码
				case R.id.login_findpwd_btn:
					Intent intent=new Intent();
				    intent.setClass(InfoPersonalLoginActivity.this, InfoPersonalSetPwdActivity.class);
				    startActivity(intent);
					break;
				//注册
				case R.id.login_register_btn:
					Intent intent1=new Intent();
						intent1.setClass(InfoPersonalLoginActivity.this, InfoPersonalEditActivity.class);
						// Registration is opened with the mode "注册" and whatever phone is typed,
						// which may be empty.
						intent1.putExtra("个人信息", "注册");
						intent1.putExtra("个人信息内容",phoneInput.getText().toString());
						startActivity(intent1);
						break;
				}
			}

		};
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerText.setOnClickListener(clickListener);
		findPasswordText.setOnClickListener(clickListener);
		Intent intent2 = this.getIntent();
		if(intent2!=null){
			String pageTitle = intent2.getStringExtra("title");
			// A missing or empty "title" extra keeps the title from the layout.
			if(pageTitle!=null && !pageTitle.equals("")){
			    titleText.setText(pageTitle);
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
