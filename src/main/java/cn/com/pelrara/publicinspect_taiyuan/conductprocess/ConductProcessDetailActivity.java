/*
 * Shows the full text of one enforcement process. onCreate takes the record passed by the list
 * page, shows a progress message and starts a BackgroundTask whose DetailLoadCallback fetches the
 * detail by id in the background, stores it in conductProcess and fills the text views. On failure
 * the message becomes a retry prompt, and tapping it starts another load unless the loading flag
 * shows one is running. The back button and the back key both cancel any running task and close
 * the page.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.Serializable;

public class ConductProcessDetailActivity extends BaseActivity implements OnClickListener{

	private static String TAG = "[ConductProcessDetailActivity]";//此类的名称
	private TextView newsEditText;//定义TextView的控件的变量
	/**
	 * Shown while loading and after a failure; DetailLoadCallback switches between it and
	 * contentView.
	 */
	TextView processMsgView;//用于显示查询进度信息。查询前显示：正在获取详细信息。失败后显示：获取信息失败，请点击重试。
	ScrollView contentView;//此控件为ScrollView，用于上下滚动控制
	TextView conductObjView;//定义显示信息控件
	TextView conductConditionView;//定义显示信息条件控件
	TextView conductEvidenceView;//定义显示证据控件
	TextView conductNeedMaterialView;//定义显示所需材料控件
	TextView winConductProcessView;//定义显示窗口流程控件
	TextView netConductProcessView;//定义显示网络流程
	TextView legalTimeLimitView;//定义显示法定时限
	TextView promiseTimeLimitView;//定义显示承诺时限
	TextView feeStandardView;//定义收费标准
	TextView conductWinView;//定义窗口位置
	TextView inspectTelView;//定义咨询电话
	
	private Button backButton;//定义返回按钮
	
	/**
	 * The default instance has id 0, so a missing extra still leads to a request, for id 0.
	 */
	ConductProcessBO conductProcess = new ConductProcessBO();//创建一个信息实体类实例
	/**
	 * Set true in DetailLoadCallback's background step and false at the end of its post step;
	 * onClick checks it before a retry.
	 */
	boolean loading = false;//是否正在读取数据
	private BackgroundTask loadTask;//后台线程
	
	//====================重写方法，该方法为视图显示时调用，用于创建视图，根据视图的显示需求获取相应的资源，以及对视图进行相应的合理性设置
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conductprocess_detail);//设置显示界面
		newsEditText = (TextView) this.findViewById(R.id.news_edit_text);//从界面中获取到对应的控件
		
		//读取资源
		processMsgView = (TextView) this.findViewById(R.id.process_msg);
		backButton = (Button) this.findViewById(R.id.back);
		contentView = (ScrollView) this.findViewById(R.id.content);
		conductObjView = (TextView) this.findViewById(R.id.conductObj);
		conductConditionView = (TextView) this.findViewById(R.id.conductCondition);
		conductEvidenceView = (TextView) this.findViewById(R.id.conductEvidence);
		conductNeedMaterialView = (TextView) this.findViewById(R.id.conductNeedMaterial);
		winConductProcessView = (TextView) this.findViewById(R.id.winConductProcess);
		netConductProcessView = (TextView) this.findViewById(R.id.netConductProcess);
		legalTimeLimitView = (TextView) this.findViewById(R.id.legalTimeLimit);
		promiseTimeLimitView = (TextView) this.findViewById(R.id.promiseTimeLimit);
		feeStandardView = (TextView) this.findViewById(R.id.feeStandard);
		conductWinView = (TextView) this.findViewById(R.id.conductWin);
		inspectTelView = (TextView) this.findViewById(R.id.inspectTel);
		
		//读取跳转参数，利用 ConductProcessBO 获取传递的实体类对象
		Intent intent = getIntent();
		if(intent != null)
		{
			Serializable obj = intent.getSerializableExtra("ConductProcessBO");
			if(obj != null)
			{
				// This list record carries only id and name; the other fields arrive with the
				// detail load.
				conductProcess = (ConductProcessBO)obj;
			}
		}
		
		/*设置控件点击监听器*/
		backButton.setOnClickListener(this);
		
		processMsgView.setVisibility(View.VISIBLE);//显示进度信息
		processMsgView.setText("正在获取详细信息，请稍后...");
		// Making the message clickable is what lets a failed load be retried.
		processMsgView.setOnClickListener(this);//此View也可点击
		
		startLoad();//加载数据。（PS：整个过程，加载数据成功后可直接显示数据，不需要用户点击反过去请求数据）
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	public void onResume()
	{
		super.onResume();
	}
	
	/*对显示内容进行标准化处理：内容为空时显示“暂无内容”，并把html格式转换为文本
	 * 
	 */
	static String toDisplayText(String str){		
		// Examples: null or "" gives "暂无内容"; "a&amp;b" gives "a&b"; "<b>x</b>" gives "x".
		if(str==null || "".equals(str)){
			str = "暂无内容";
		}
		return Html.fromHtml(str).toString();//PS:返回内容有可能为html格式的，这里做了转换
	}
	
	//按钮点击时间
	public void onClick(View view)//调用此方法时，参数view代表此按钮视图对象，响应不同按钮，可以通过参数view区分
	{
		try
		{
			// Any exception thrown while handling a click is caught and dropped, so the page stays
			// as it was.
			switch(view.getId())
			{
			case R.id.back://返回按钮
				exitPage();
				break;
			case R.id.process_msg://此按钮是失败后，进行重试。
				//用于重新加载数据。（PS：整个过程，加载数据失败后，用户要手动点击此view才重新请求数据）
				if(!loading)//如果当前没有在加载数据
				{
					processMsgView.setText("正在获取详细信息，请稍后...");
					startLoad();//开始加载数据
				}
				break;
			}
		}
		catch (Exception e)
		{
		}
	}
	
	//退出当前页面
	private void exitPage()
	{
		cancelLoadTask();
		this.finish();//此方法用于销毁当前Activity，并从Activity堆中移除。
	}
	//取消当前任务线程
	private void cancelLoadTask(){
		// The field is cleared only in this branch, so a task that is already cancelled stays
		// referenced until startLoad replaces it.
		if(loadTask!=null && !loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	//开始加载数据
	private void startLoad()
	{
		// Cancelling first keeps at most one load task per page, so two callbacks never write
		// conductProcess at once.
		cancelLoadTask();
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new DetailLoadCallback(this));
		loadTask.execute();
	}
	
	//重写方法。此方法在按键按下时调用
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		// Returning true consumes the key after exitPage, so the default back handling does not
		// run as well.
		case KeyEvent.KEYCODE_BACK://返回键
			exitPage();
			return true;
		//PS:此处 keyCode 还可以判断其他事件按钮的点击，如拨打，返回键，音量增减等等
		}

		return super.onKeyDown(keyCode, event);//调用父方法。
	}
	
}
