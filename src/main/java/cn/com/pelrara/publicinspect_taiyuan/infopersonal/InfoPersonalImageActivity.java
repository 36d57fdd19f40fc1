/*
 * Shows a full-window chooser for where a new head image should come from, and reports the choice
 * to the activity that started it. Camera or photos sets RESULT_OK with a "choice" extra of
 * "camera" or "photos" and then finishes. Cancel, or a touch that no option handles, finishes
 * without setting a result.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect_taiyuan.R;

public class InfoPersonalImageActivity extends Activity {
	private LinearLayout cameraLayout;
	private LinearLayout photosLayout;
	private LinearLayout cancelLayout;
	private OnClickListener clickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoperson_image);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		this.getWindow().setLayout(-1, -1);
		cameraLayout = (LinearLayout) findViewById(R.id.camera_choose);
		photosLayout = (LinearLayout) findViewById(R.id.photos_choose);
		cancelLayout = (LinearLayout) findViewById(R.id.cancel_choose);
		clickListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// A fresh intent per click carries only the "choice" extra back through setResult.
	        	Intent intent = new Intent(InfoPersonalImageActivity.this,InfoPersonalDetailActivity.class);
	            switch (v.getId()) {
	            case R.id.camera_choose:
	            	intent.putExtra("choice", "camera");
	            	InfoPersonalImageActivity.this.setResult(RESULT_OK, intent);
	            	finish();
	                break;
	            case R.id.photos_choose:
	            	intent.putExtra("choice", "photos");
	            	InfoPersonalImageActivity.this.setResult(RESULT_OK, intent);
	            	finish();
	                break;
	            case R.id.cancel_choose:
	            	intent.putExtra("choice", "cancel");
	            	finish();
	                break;	
	            }		
		    
	    }};
		cameraLayout.setOnClickListener(clickListener);
		photosLayout.setOnClickListener(clickListener);
		cancelLayout.setOnClickListener(clickListener);
	}

	/**
	 * This gets only touches that no child view consumed, so a tap outside the three options
	 * closes the chooser.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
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
