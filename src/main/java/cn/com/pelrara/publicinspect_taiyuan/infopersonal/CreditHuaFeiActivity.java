/*
 * Lets the user spend stored points on phone top-ups in five fixed amounts: 5, 10, 20, 30 and 50.
 * onCreate binds the views, reads the stored user to get the point balance and starts a
 * CreditRuleLoadTask. A single click listener handles the back button and every top-up tile. Each
 * tile tap compares the balance with rateHelper.getPoints() times the tile amount and checks that
 * the tile's top text is not the no-activity marker, then either asks for confirmation or explains
 * the refusal in a toast. onDestroy cancels any running task and dismisses the progress dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 积分兑换话费
 */
public class CreditHuaFeiActivity extends BaseActivity{

	private Button backButton;
	private TextView titleText;
	private RelativeLayout recharge5Layout;
	private RelativeLayout recharge10Layout;
	private RelativeLayout recharge30Layout;
	private RelativeLayout recharge50Layout;
	private RelativeLayout recharge20Layout;
	/**
	 * score is the usable balance and userCode the value of getExcMark, both copied from the
	 * stored user in onCreate; they stay 0 when no user is stored, so a tile then fails the
	 * balance check unless its threshold is 0 or less.
	 */
	int score = 0, userCode = 0;
	ProgressDialog progressDialog;
	String phone="";
	TextView scoreText;
	TextView recharge5TopText; 
	private TextView recharge5BottomText; 
	TextView recharge10TopText; 
	TextView recharge10BottomText; 
	TextView recharge20TopText; 
	TextView recharge20BottomText; 
	TextView recharge30TopText; 
	TextView recharge30BottomText; 
	TextView recharge50TopText; 
	TextView recharge50BottomText;
	private View.OnClickListener clickListener;
	/**
	 * The threshold for a tile is getPoints() multiplied by the tile's amount, read at the moment
	 * of each tap.
	 */
	CreditRule rateHelper = new CreditRule();
	AsyncTask loadTask;
	CreditExchangeTask refreshTask;
	/**
	 * Each tile's top text is compared against this marker; a tile showing exactly this text is
	 * treated as an activity that has not started, whatever the balance.
	 */
	static String noActivityText = "无此活动";
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.credithuafei);
		backButton = (Button) this.findViewById(R.id.credit_backButton);
		titleText = (TextView) this.findViewById(R.id.credit_huafei_content_title);
		scoreText = (TextView) this.findViewById(R.id.credit_huafei_content_title_mark);
		recharge5Layout = (RelativeLayout) this.findViewById(R.id.llt_recharge_5);
		recharge10Layout = (RelativeLayout) this.findViewById(R.id.llt_recharge_10);
		recharge50Layout = (RelativeLayout) this.findViewById(R.id.llt_recharge_50);
		recharge20Layout = (RelativeLayout) this.findViewById(R.id.llt_recharge_20);
		recharge30Layout = (RelativeLayout) this.findViewById(R.id.llt_recharge_30);
		recharge5TopText =(TextView)findViewById(R.id.llt_recharge_5_toptext);
		recharge5BottomText=(TextView)findViewById(R.id.llt_recharge_5_bottomtext);
		recharge10TopText = (TextView)findViewById(R.id.llt_recharge_10_toptext);
		recharge10BottomText=(TextView)findViewById(R.id.llt_recharge_10_bottomtext);
		recharge20TopText = (TextView)findViewById(R.id.llt_recharge_20_toptext);
		recharge20BottomText=(TextView)findViewById(R.id.llt_recharge_20_bottomtext);
		recharge30TopText = (TextView)findViewById(R.id.llt_recharge_30_toptext);
		recharge30BottomText=(TextView)findViewById(R.id.llt_recharge_30_bottomtext);
		recharge50TopText = (TextView)findViewById(R.id.llt_recharge_50_toptext);
		recharge50BottomText=(TextView)findViewById(R.id.llt_recharge_50_bottomtext);
		// Created and titled here but not shown in this class; onDestroy dismisses it and clears
		// the field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍后...");
		progressDialog.setMessage("正在处理中,请稍后...");

		clickListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id){
					case R.id.credit_backButton:
						CreditHuaFeiActivity.this.finish();
						break;
					case R.id.llt_recharge_5:
						// Both conditions must hold before the exchange is offered. Example: if
						// getPoints() returns 100, the 5 tile needs a score of at least 500; with
						// 480 and an active tile, the insufficient-points toast appears.
						if(score >= rateHelper.getPoints()*5 && !recharge5TopText.getText().toString().equals(noActivityText)){
							// Confirming hands the exchange to Exchange5Listener and cancelling
							// goes to the dismiss listener; this method itself changes neither
							// score nor the view.
							new AlertDialog.Builder(CreditHuaFeiActivity.this)   
							.setMessage("确定要兑换？")  
							.setPositiveButton("确定",  new Exchange5Listener(CreditHuaFeiActivity.this)  )   
							.setNegativeButton("取消",  new CreditHuaFeiDismissListener1(CreditHuaFeiActivity.this))   
							.create().show();
						}else{
							// The not-started message takes precedence over the balance message: a
							// tile showing the marker reports not started even when the balance is
							// also too low.
							if(recharge5TopText.getText().toString().equals(noActivityText)){
								Toast.makeText(CreditHuaFeiActivity.this, "该活动还没有开始，敬请关注！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CreditHuaFeiActivity.this, "您的积分不足，不能兑换", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.llt_recharge_10:
						// Same rule as the 5 tile at ten times the per-unit cost; the 20, 30 and
						// 50 cases below repeat it with their own amounts, top texts and confirm
						// listeners.
						if(score >= rateHelper.getPoints()*10 && !recharge10TopText.getText().toString().equals(noActivityText)){
							new AlertDialog.Builder(CreditHuaFeiActivity.this)   
							.setMessage("确定要兑换？")  
							.setPositiveButton("确定",  new Exchange10Listener(CreditHuaFeiActivity.this))   
							.setNegativeButton("取消",  new CreditHuaFeiDismissListener2(CreditHuaFeiActivity.this))   
							.create().show(); 
						}else{
							if(recharge10TopText.getText().toString().equals(noActivityText)){
								Toast.makeText(CreditHuaFeiActivity.this, "该活动还没有开始，敬请关注！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CreditHuaFeiActivity.this, "您的积分不足，不能兑换", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.llt_recharge_20:
						if(score >= rateHelper.getPoints()*20 && !recharge20TopText.getText().toString().equals(noActivityText)){
							new AlertDialog.Builder(CreditHuaFeiActivity.this)   
							.setMessage("确定要兑换？")  
							.setPositiveButton("确定",  new Exchange20Listener(CreditHuaFeiActivity.this)  )   
							.setNegativeButton("取消",  new CreditHuaFeiDismissListener4(CreditHuaFeiActivity.this)  )   
							.create().show(); 
						}else{
							if(recharge20TopText.getText().toString().equals(noActivityText)){
								Toast.makeText(CreditHuaFeiActivity.this, "该活动还没有开始，敬请关注！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CreditHuaFeiActivity.this, "您的积分不足，不能兑换", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.llt_recharge_30:
						if(score >= rateHelper.getPoints()*30 && !recharge30TopText.getText().toString().equals(noActivityText)){
							new AlertDialog.Builder(CreditHuaFeiActivity.this)   
							.setMessage("确定要兑换？")  
							.setPositiveButton("确定",  new Exchange30Listener(CreditHuaFeiActivity.this)  )   
							.setNegativeButton("取消",  new CreditHuaFeiDismissListener3(CreditHuaFeiActivity.this)  )   
							.create().show();
						}else{
							if(recharge30TopText.getText().toString().equals(noActivityText)){
								Toast.makeText(CreditHuaFeiActivity.this, "该活动还没有开始，敬请关注！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CreditHuaFeiActivity.this, "您的积分不足，不能兑换", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.llt_recharge_50:
						if(score >= rateHelper.getPoints()*50 && !recharge50TopText.getText().toString().equals(noActivityText)){
							new AlertDialog.Builder(CreditHuaFeiActivity.this)   
							.setMessage("确定要兑换？")  
							.setPositiveButton("确定",  new Exchange50Listener(CreditHuaFeiActivity.this)  )   
							.setNegativeButton("取消",  new CreditHuaFeiDismissListener3(CreditHuaFeiActivity.this))   
							.create().show();  
						}else{
							if(recharge50TopText.getText().toString().equals(noActivityText)){
								Toast.makeText(CreditHuaFeiActivity.this, "该活动还没有开始，敬请关注！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CreditHuaFeiActivity.this, "您的积分不足，不能兑换", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					default:
						break;
				}
			}
		};
		// The title and score texts get no listener, so only the back button and the five tiles
		// reach the switch above.
		backButton.setOnClickListener(clickListener);
		recharge5Layout.setOnClickListener(clickListener);
		recharge10Layout.setOnClickListener(clickListener);
		recharge50Layout.setOnClickListener(clickListener);
		recharge20Layout.setOnClickListener(clickListener);
		recharge30Layout.setOnClickListener(clickListener);
		titleText.setText("支持全国移动、联通、电信话费充值");
		// The stored user is read once; on null the score stays 0 and the score text keeps its
		// layout value.
		PersonalInfo userInfo = new InfoPersonalDao().loadUserInfo();		
		if(userInfo != null){
			score = userInfo.getCurMark();
			phone = userInfo.getPhone();
			userCode = userInfo.getExcMark();
			scoreText.setText("当前可用积分:"+ score);
		}
		// The task starts after the listeners are attached, so a tile can be tapped before it
		// finishes.
		loadTask = new CreditRuleLoadTask(this);
		loadTask.execute();
	}
	
	@Override 
	protected void onDestroy(){
		// Both tasks are cancelled with interruption and their fields cleared before
		// super.onDestroy runs; refreshTask is only touched if it was assigned.
		if(loadTask != null && !loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask = null;
		}
		if(refreshTask != null && !refreshTask.isCancelled()){
			refreshTask.cancel(true);
			refreshTask = null;
		}
		// Dismissing keeps the dialog window from staying attached to a destroyed activity.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
