/*
 * Shows a user ranking list along with the current user's own rank and points. onCreate hides the
 * list, its progress bar and the exchange button, then calls startDownloadUserTask with "mark
 * desc". That method starts UserListLoader for the list. For a user with a stored phone number it
 * either fills the rank line from local personal info in test mode or starts UserScoreTask;
 * without one it asks the user to bind personal info. The exchange button opens
 * CreditHuaFeiActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity
{
	protected StepLoadListView listView;
	ProgressBarWithText markProgress;
	TextView markPrompt;
	ProgressBarWithText listProgress;
	TextView listPrompt;
	
	
	protected boolean loading = false;
	//上来刷新
	protected boolean refreshing = false;
	//用户列表
	public static List users = new ArrayList();
	ArrayList userData = null;
	UserListAdapter adapter = null;
	private static UserListActivity instance = null;
	
	// 个人信息管理
	private InfoPersonalDao userInfoManager = new InfoPersonalDao();
	private PersonalInfo userInfo = new PersonalInfo();
	private String userId;
	
	static String logTag4 = "[UserListActivity]";
	
	public static UserListActivity getInstance()
	{
		if (instance == null)
		{
			instance = new UserListActivity();
		}
	
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_list);
		
		listView = (StepLoadListView) findViewById(R.id.user_list_listview);
		markProgress = (ProgressBarWithText) this.findViewById(R.id.user_mark_pross);
		markPrompt = (TextView) findViewById(R.id.user_mark_prompt);
		listProgress = (ProgressBarWithText) this.findViewById(R.id.user_list_pross);
		listPrompt = (TextView) findViewById(R.id.user_list_prompt);
		Button btnExchange = (Button) findViewById(R.id.btn_exchange);
		
		listView.setVisibility(View.GONE);
		listProgress.setVisibility(View.GONE);
		btnExchange.setVisibility(View.GONE);
		
		// The same order string goes to both the list loader and the score task.
		startDownloadUserTask("mark desc");
		
		final Button backButton = (Button)findViewById(R.id.user_list_btnBack);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				UserListActivity.this.finish();
			}
		});
		
		btnExchange.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserListActivity.this, CreditHuaFeiActivity.class);
				UserListActivity.this.startActivity(intent);
			}
		});
	}

	public void startDownloadUserTask(String orderBy)
	{
		UserListLoader loader = new UserListLoader(UserListActivity.this, orderBy);
		
		loader.loadUsers();
		userInfo = userInfoManager.loadUserInfo();
		// If no info is stored, userId keeps any earlier value and the branch below decides on
		// that.
		if (userInfo != null)
		{
			userId= userInfo.getPhone();
		}
		// Both a null and an empty phone number count as not bound.
		if (userId != null && !userId.equals(""))
		{
			if(AppConfig.isTestMode())
			{
				markProgress.setVisibility(View.GONE);
				// Test mode reads rank and points straight from the local personal info, without a
				// request.
				markPrompt.setText("您排在第" + userInfo.getRank() + "名,拥有积分" + userInfo.getMark() + "分。");
			}
			else
			{
				UserScoreTask mTask = new UserScoreTask(this, orderBy, userId);
				mTask.execute();
			}
		}
		else
		{
			markProgress.setVisibility(View.GONE);
			markPrompt.setText("您还未绑定个人信息，\n请在个人信息中进行设置。");
		}
	}

}
