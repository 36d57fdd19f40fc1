/*
 * Shows the progress of an app package download and lets the user pause, resume or cancel it.
 * onCreate registers an ApkUpdateReceiver for progress, done and undone broadcasts, and reads the
 * total size and name from the launching intent. It then restores the last saved byte count from
 * preferences, so the bar starts where the download left off. The shared
 * UpdateService.downloadTask sets the starting pause/continue label and receives the stop, pause
 * and resume calls from the buttons. The receiver and the finisher it schedules write progressBar,
 * resultText and totalSize directly, which is why those fields are package-visible.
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

public class ApkUpdateActivity extends Activity implements View.OnClickListener
{
    ProgressBar progressBar;
    TextView resultText;
    static public int maxProgress = 100;
    private BroadcastReceiver receiver = null;
    private Button cancelButton;
    private Button stopContinueButton;
    private Button closeButton;
    /**
     * Byte count of the whole download, from the IntentUpdateSize extra. When the extra is absent
     * this is 0, so the bar maximum is 0 and the label shows 0%.
     */
    int totalSize = 0;
    /**
     * Read from the apkName extra; ApkUpdateReceiver updates progress only while this is non-null.
     */
    String apkName = ""; 
    private String downloadingText = "正在下载,请耐心等待";
    private int downloadedSize = 0;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //注册广播监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
        receiver = new ApkUpdateReceiver(this);
        // Each activity instance owns one receiver, registered here and unregistered in onDestroy.
        this.registerReceiver(receiver,intentFilter);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.apkdownprogress);       
        progressBar = (ProgressBar)findViewById(R.id.apk_downloadbar);
        resultText = (TextView) findViewById(R.id.progress_result);
        cancelButton = getButtonByResId(R.id.update_cancel_button);
        cancelButton.setOnClickListener(this);
        stopContinueButton = getButtonByResId(R.id.update_stoporcontinue_button);
        stopContinueButton.setOnClickListener(this);
        closeButton = getButtonByResId(R.id.apkdown_close);
        closeButton.setOnClickListener(this);         
        Intent intent =getIntent();
        totalSize = intent.getIntExtra("IntentUpdateSize", 0);
        apkName =intent.getStringExtra("apkName");
        progressBar.setMax(totalSize);
 
        // Byte count saved under SP_APK, stored as text and parsed to an int, so a resumed
        // download shows its earlier progress.
        downloadedSize = NumberParser.parseInt(PreferenceUtil.getString("SP_APK", "APK_VERSION_DOWNLOAD_SIZE", "0"), 0);
        // Long arithmetic keeps downloadedSize*100 from overflowing int for files above about
        // 21,474,836 bytes, and the result is capped at 100. For example, 512 of 1024 bytes gives
        // 51200/1024 = 50%. A zero total skips the division and shows 0%.
        if(totalSize>0)
        	resultText.setText((((long)downloadedSize*100/totalSize>=100)?100:(long)downloadedSize*100/totalSize) + "%");
        else
        	resultText.setText(0+"%");
        progressBar.setProgress(downloadedSize);
        // With no task the button keeps its layout label. A running, unpaused task shows Pause and
        // anything else shows Continue, and onClick later reads this label to choose its action.
        if(UpdateService.downloadTask != null) {
	        if(UpdateService.downloadTask.isRunning() && !UpdateService.downloadTask.isPaused()) {
	    		Drawable drawable = getResources().getDrawable(R.drawable.ic_pause_down);
	    		// setCompoundDrawables uses the drawable's existing bounds, so they are set to its
	    		// minimum size first; otherwise the icon would have zero size.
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
    }
    @Override
    protected void onDestroy() {
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }
      

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
	        // Back is always consumed and sent to a confirm dialog instead of closing the screen;
	        // every other key returns false.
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
		case R.id.update_cancel_button:
		case R.id.apkdown_close:
		    // Cancel and close share this path: stop the shared task if there is one, then finish
		    // in every case. An UnsupportedOperationException from stop is only logged.
		    if(UpdateService.downloadTask != null){
		    	try{
		    		UpdateService.downloadTask.stop();
		    	}catch(UnsupportedOperationException e){
		    		AppLog.e("[ApkUpdateActivity]", "取消");
		    	}
		    }
		    AppLog.i("[ApkUpdateActivity]", "第二次finish");
		    finish();
		    break;
		case R.id.update_stoporcontinue_button:
			String pauseString = getText(R.string.download_pause).toString();
			// The current label, not the task state, picks the branch: a Pause label means the
			// user is pausing. The label flips before the task call, so it changes even when no
			// task exists.
			if(stopContinueButton.getText().toString().equals(pauseString)) {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_start_down);
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				stopContinueButton.setText(getText(R.string.download_continue).toString());
				stopContinueButton.setCompoundDrawables(drawable, null, null, null);
				if(UpdateService.downloadTask != null) {
					try{
						UpdateService.downloadTask.pause();
			    	}catch(UnsupportedOperationException e){
			    		AppLog.e("[ApkUpdateActivity]", "暂停");
			    	}
				}
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_pause_down);
	    		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				stopContinueButton.setText(getText(R.string.download_pause).toString());
				stopContinueButton.setCompoundDrawables(drawable, null, null, null);
				if(UpdateService.downloadTask != null) {
					try{
						UpdateService.downloadTask.resume();
			    	}catch(UnsupportedOperationException e){
			    		AppLog.e("[ApkUpdateActivity]", "继续");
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
  		// The cast is unchecked, so the id must name a Button in the apkdownprogress layout.
  		return ((Button) findViewById(buttonId));
  	}
}
