/*
 * Shows and controls the download of one update, chosen by the IntentUpdateName extra: the app
 * package ("apk") or the law and regulation data ("Law"). onCreate builds the title and the size
 * and details text from the intent. It restores the saved byte count from a preferences file
 * picked by that name and sets the pause/continue label from the updater that UpdateDao holds for
 * the name. It then registers an UpdateReceiver and starts UpdateService. The buttons stop, pause
 * or resume that same updater, which is looked up again on each use, while UpdateReceiver and
 * UpdateFinisher write progressBar, resultText and totalSize directly.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ConfirmDialogs;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

public class UpdateActivity extends Activity implements View.OnClickListener{
    TextView titleText;
    ProgressBar progressBar;
    TextView tipText;
    TextView resultText;
    static public int maxProgress =100;
    private BroadcastReceiver receiver = null;
    private Button cancelButton;
    private Button stopContinueButton;
    private Button closeButton;
    /**
     * Byte count of the whole update from IntentUpdateSize; 0 when the extra is absent, which
     * disables the percentage math here and in UpdateReceiver.
     */
    int totalSize = 0;
    /**
     * Key for UpdateDao.getUpdater and for the preferences name. It also switches the title and,
     * in UpdateReceiver, the rebroadcast on completion.
     */
    String apkName = "";
    private String remark = "";
    private String updateVersion = "";
    private String updateUrl = "";
    private int downloadedSize = 0;
    private String downloadingText = "正在下载,请耐心等待";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.update);       

        titleText = (TextView)findViewById(R.id.update_title);
        progressBar = (ProgressBar)findViewById(R.id.update_downloadbar);
        tipText = (TextView) findViewById(R.id.update_tip_content);
        resultText = (TextView) findViewById(R.id.update_progress_result);     

        cancelButton = getButtonByResId(R.id.update_cancel_btn);
        cancelButton.setOnClickListener(this);
        stopContinueButton = getButtonByResId(R.id.update_stoporcontinue_btn);
        stopContinueButton.setOnClickListener(this);
        closeButton = getButtonByResId(R.id.updatedown_close_btn);
        closeButton.setOnClickListener(this);
        
        Intent intent = getIntent();
        totalSize = intent.getIntExtra("IntentUpdateSize", 0);
        updateVersion = intent.getStringExtra("IntentUpdateVersion");
        apkName = intent.getStringExtra("IntentUpdateName");
        remark = intent.getStringExtra("IntentUpdateRemark");
        updateUrl = intent.getStringExtra("IntentUpdateUrl");
        progressBar.setMax(totalSize);  
        // Only "Law" gets the law prefix; any other name gets just the update word.
        titleText.setText(("Law".equals(apkName) ? "法律法规" : "") + "更新");
        // The size is shown in KB with two decimals, so 2048 bytes gives 2.00KB. An empty remark
        // shows a placeholder word instead.
        tipText.setText("更新大小: " + String.format("%.2fKB", totalSize / 1024.0) + "\n"
        		+ "更新详情:" + ("".equals(remark) ? "无" : remark));
        // Each kind keeps its saved byte count in its own preferences file. The rule file name
        // also carries the city code from AppConfig, which keeps each city's progress separate.
        String spName = "";
        if("apk".equals(apkName))
        	spName = "SP_APK";
        else if("Law".equals(apkName))
        	spName= "SP_NEW_RULE" + AppConfig.getCityCode();
        downloadedSize = NumberParser.parseInt(PreferenceUtil.getString(spName, "APK_VERSION_DOWNLOAD_SIZE", "0"), 0);
        if(totalSize>0)
        	resultText.setText(((downloadedSize*100L/totalSize>=100)?100:downloadedSize*100L/totalSize) + "%");
        else
        	resultText.setText(0+"%");
        progressBar.setProgress(downloadedSize);
        // No updater for this name leaves the layout's label. A running, unpaused updater shows
        // Pause and anything else shows Continue, and onClick reads this label back.
        if(UpdateDao.getUpdater(apkName) != null) {
	        if(UpdateDao.getUpdater(apkName).isRunning() && !UpdateDao.getUpdater(apkName).isPaused()) {
	    		Drawable drawable = getResources().getDrawable(R.drawable.ic_pause_down);
	    		// setCompoundDrawables draws with the drawable's current bounds, so they are sized
	    		// first.
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    		stopContinueButton.setText(getText(R.string.download_pause).toString());
	    		stopContinueButton.setCompoundDrawables(drawable, null, null, null);
	        } else {
	        	Drawable drawable = getResources().getDrawable(R.drawable.ic_start_down);
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    		stopContinueButton.setText(getText(R.string.download_continue).toString());
	    		stopContinueButton.setCompoundDrawables(drawable, null, null, null);
	        }
        }
        //注册广播监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.publicinspect_taiyuan.update.UPDATE_ITEM_PROGRESS");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
        receiver = new UpdateReceiver(this);
        registerReceiver(receiver,intentFilter);       
        // The receiver is registered before the service is started, so it is already listening
        // when the start command runs. Each onCreate issues a start, and UpdateService launches a
        // new UpdateThread on every start command.
        Intent listItemsUpdateServiceIntent = new Intent(this, UpdateService.class);
        startService(listItemsUpdateServiceIntent);   
	}
	
    @Override
    protected void onDestroy() {
    	// Pairs with the registration in onCreate; the receiver holds this activity.
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
	        // Back is consumed and turned into a confirm dialog; other keys return false.
	        case KeyEvent.KEYCODE_BACK:
	        	ConfirmDialogs.showExitDialog(this,downloadingText);
	        	processed = true;
	        	break;
		}
		return processed;
	}
	
	
	/**
	 * 按钮点击事件总处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_cancel_btn:
		case R.id.updatedown_close_btn:
		    // Cancel and close both stop this name's updater if one exists and then always finish.
		    // An UnsupportedOperationException is logged and the screen still closes.
		    if(UpdateDao.getUpdater(apkName) != null){
		    	try{
		    		UpdateDao.getUpdater(apkName).stop();
		    	}catch(UnsupportedOperationException e){
		    		AppLog.e("[UpdateActivity]", "取消");
		    	}
		    }
		    AppLog.i("[UpdateActivity]", "第二次finish");
		    finish();
		    break;
		case R.id.update_stoporcontinue_btn:
			String pauseString = getText(R.string.download_pause).toString();
			// The branch follows the button text, not the updater state. The label flips before
			// the updater call, so it changes even when getUpdater returns null.
			if(stopContinueButton.getText().toString().equals(pauseString)) {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_start_down);
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				stopContinueButton.setText(getText(R.string.download_continue).toString());
				stopContinueButton.setCompoundDrawables(drawable, null, null, null);
				if(UpdateDao.getUpdater(apkName) != null) {
					try{
						UpdateDao.getUpdater(apkName).pause();
						AppLog.e("[UpdateActivity]", "暂停更新");
			    	}catch(UnsupportedOperationException e){
			    		AppLog.e("[UpdateActivity]", "暂停更新异常");
			    	}
				}
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_pause_down);
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				stopContinueButton.setText(getText(R.string.download_pause).toString());
				stopContinueButton.setCompoundDrawables(drawable, null, null, null);
				if(UpdateDao.getUpdater(apkName) != null) {
					try{
						UpdateDao.getUpdater(apkName).resume();
						AppLog.e("[UpdateActivity]", "继续更新");
			    	}catch(UnsupportedOperationException e){
			    		AppLog.e("[UpdateActivity]", "继续更新异常");
			    	}
				}
				
			}
			break;
		}
	}
	
    /**
  	 * 根据按钮ID
  	 * @param buttonId
  	 * @return
  	 */
  	private Button getButtonByResId(int buttonId) {
  		// The unchecked cast requires the id to name a Button in the update layout.
  		return ((Button) findViewById(buttonId));
  	}
	
}
