/*
 * Full-screen flashlight screen that lights the camera flash in torch mode as soon as it opens.
 * The light button toggles between turnOnLight and turnOffLight according to the static lightOff
 * flag. The back button and the hardware back key both switch the torch off before finishing, and
 * onDestroy switches it off again. turnOffLight releases the camera, so a later turnOnLight opens
 * it anew.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.pelrara.publicinspect_taiyuan.R;

public class LightActivity extends Activity {
	/**
	 * Static, so its value is shared by every instance and outlives this activity. It starts true,
	 * meaning the first toggle turns the light on.
	 */
	public static boolean lightOff = true;

	private Button lightButton = null;
	private Button backButton ;
	private Camera camera = null;
	private Camera.Parameters cameraParams = null;
	/**
	 * Counts back-key presses. It is reset as soon as it reaches 1, so it is 0 between presses.
	 */
	private int backPressCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 锁屏时显示并保持屏幕常亮
		getWindow().setFlags(4194304, 4194304);
		getWindow().setFlags(128, 128);

		// Window features must be requested before setContentView, so the title removal above has
		// to stay ahead of this call.
		setContentView(R.layout.light_activity);
		//相关控件
		lightButton = (Button) findViewById(R.id.btn_light);
		backButton = (Button) findViewById(R.id.light_backButton);
		
		lightButton.setOnClickListener(new Mybutton());
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Myback();
			}
		});
		
		// The torch lights immediately on opening, so lightOff is normally false by the time the
		// button is shown.
		turnOnLight();
	}

	// 打开手电筒
	final void turnOnLight() {
		// A failure, such as no camera, turns the button back off and releases the camera;
		// lightOff turns false only after the preview has started.
		try {
			lightButton.setBackgroundResource(R.drawable.shou_on);
			camera = Camera.open();
			cameraParams = camera.getParameters();
			// getParameters returns a copy, so torch mode takes effect only once it is written
			// back through setParameters.
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
			camera.startPreview();
			lightOff = false;
		} catch (Exception ex) {
			lightButton.setBackgroundResource(R.drawable.shou_off);
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	// 关闭手电筒
	final void turnOffLight() {
		try {

			// The button shows the off image first, even if a later step throws. Any exception,
			// for example when no camera is held, is swallowed. lightOff becomes true only when
			// every earlier step succeeded.
			lightButton.setBackgroundResource(R.drawable.shou_off);
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();
			lightOff = true;
			// 释放照相机
			camera.release();
		} catch (Exception ex) {

		}
	}

	private class Mybutton implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (lightOff) {
				turnOnLight();
			} else {
				turnOffLight();
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Runs on every destroy, so the torch is switched off however the activity closes.
			turnOffLight();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressCount++;

			// Each back press raises the count to 1, which resets it and leaves at once, so a
			// single press closes the screen. Returning true keeps the default back handling from
			// also running.
			switch (backPressCount) {
			case 1:
				backPressCount = 0;
				Myback();
				break;
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared exit path for the back button and the back key: it switches the torch off, then
	 * finishes.
	 */
	public void Myback() {
		turnOffLight();
		this.finish();
	}
}
