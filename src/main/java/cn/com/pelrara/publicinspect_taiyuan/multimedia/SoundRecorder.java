/*
 * Records microphone audio to a timestamped AMR file and lets the user pause, resume, stop, play
 * back, delete, save or cancel it. startRecording creates the MediaRecorder and posts a timeout
 * task on handler. The stop button, cancel and onDestroy each call stop on the recorder and then
 * onRecordingStopped, which releases it and removes that timeout. The recording flag guards these
 * paths, and the button enable states are switched at the same steps. Save returns the file's Uri
 * with RESULT_OK; cancel deletes the file and returns RESULT_CANCELED.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音：一次最长 300 秒（到时由 SoundRecordTimeoutTask 停止），可试听、删除，保存后把文件交回（data 为文件 Uri）。
 */
public class SoundRecorder extends Activity implements View.OnClickListener {

	/**
	 * Five minutes in milliseconds: the delay before the posted timeout task runs.
	 */
	static final long MAX_DURATION = 300000;

	/**
	 * True from a successful start until onRecordingStopped; each stop path checks it, so stop is
	 * not called on a released or null recorder.
	 */
	boolean recording;
	boolean paused;
	MediaRecorder audioRecorder;
	long recordDuration;
	/**
	 * elapsedRealtime at the last pause. On resume it shifts the chronometer base, and when
	 * stopping while paused it serves as the end time.
	 */
	long pausedAt;
	Chronometer chronometer;
	Button playButton;
	Button deleteButton;
	Button recordButton;
	Button stopButton;
	Button pauseButton;
	Button saveButton;
	Button cancelButton;
	TextView fileNameText;
	File recordFile;
	/**
	 * Created during activity construction with no Looper argument, so it posts to the thread that
	 * built the activity.
	 */
	Handler handler = new Handler();
	private SoundRecordTimeoutTask timeoutTask;
	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_recorder);
		chronometer = (Chronometer) findViewById(R.id.recorder_time);
		fileNameText = (TextView) findViewById(R.id.recorder_file);
		recordButton = (Button) findViewById(R.id.recorder_record);
		stopButton = (Button) findViewById(R.id.recorder_stop);
		pauseButton = (Button) findViewById(R.id.recorder_pause);
		playButton = (Button) findViewById(R.id.recorder_play);
		deleteButton = (Button) findViewById(R.id.recorder_delete);
		saveButton = (Button) findViewById(R.id.recorder_save);
		cancelButton = (Button) findViewById(R.id.recorder_cancel);
		Button[] buttons = {recordButton, stopButton, pauseButton, playButton, deleteButton, saveButton, cancelButton};
		for (Button button : buttons) {
			button.setOnClickListener(this);
		}
		// At first only record and cancel are enabled; the other buttons need a running recording
		// or a finished file.
		stopButton.setEnabled(false);
		pauseButton.setEnabled(false);
		playButton.setEnabled(false);
		deleteButton.setEnabled(false);
		saveButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_record:
			startRecording();
			break;
		case R.id.recorder_stop:
			if (recording) {
				try {
					// stop throws RuntimeException when it fails; catching it lets the cleanup and
					// button updates below still run.
					audioRecorder.stop();
				} catch (RuntimeException ex) {
					AppLog.error("SoundRecorder", "停止录音失败", ex);
				}
				// Paused time is excluded. For example, with base 1000 and a pause at 31000, the
				// result is 30000 ms. When not paused, the result is now minus base, and each
				// resume has already moved base forward by the paused span.
				recordDuration = (paused ? pausedAt : SystemClock.elapsedRealtime()) - chronometer.getBase();
				onRecordingStopped(this);
				chronometer.stop();
				fileNameText.setText(recordFile.getName());
				recordButton.setEnabled(true);
				stopButton.setEnabled(false);
				pauseButton.setEnabled(false);
				playButton.setEnabled(true);
				deleteButton.setEnabled(true);
				saveButton.setEnabled(true);
			}
			break;
		case R.id.recorder_pause:
			if (paused) {
				audioRecorder.resume();
				// Moving the base forward by the paused span keeps the display on recorded time
				// only: base 1000, paused at 11000, resumed at 15000 gives base 5000, so the
				// display shows 10 s again.
				chronometer.setBase(chronometer.getBase() + SystemClock.elapsedRealtime() - pausedAt);
				chronometer.start();
				pauseButton.setText("暂停");
			} else {
				audioRecorder.pause();
				pausedAt = SystemClock.elapsedRealtime();
				chronometer.stop();
				pauseButton.setText("继续");
			}
			paused = !paused;
			break;
		case R.id.recorder_play:
			try {
				// The previous player is released before a new one is created, so repeated taps do
				// not hold several players. prepare is synchronous, so start can follow directly.
				if (player != null) {
					player.release();
				}
				player = new MediaPlayer();
				player.setDataSource(recordFile.getAbsolutePath());
				player.prepare();
				player.start();
			} catch (Exception ex) {
				AppLog.error("SoundRecorder", "播放录音失败", ex);
			}
			break;
		case R.id.recorder_delete:
			deleteRecord();
			break;
		case R.id.recorder_save:
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(recordFile)));
			finish();
			break;
		case R.id.recorder_cancel:
			if (recording) {
				try {
					audioRecorder.stop();
				} catch (RuntimeException ex) {
					AppLog.error("SoundRecorder", "停止录音失败", ex);
				}
				onRecordingStopped(this);
			}
			// Runs after the recorder has stopped, so a partly written file is also removed before
			// the activity finishes.
			deleteRecord();
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	private void startRecording() {
		// Starting again discards any earlier unsaved file first.
		deleteRecord();
		File dir = new File(StoragePaths.SDCARD_PATH + "Sounds/");
		dir.mkdirs();
		// The name comes from the local time to the second, so two starts within one second reuse
		// the same name.
		recordFile = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".amr");
		try {
			audioRecorder = new MediaRecorder();
			audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			audioRecorder.setOutputFile(recordFile.getAbsolutePath());
			audioRecorder.prepare();
			audioRecorder.start();
		} catch (Exception ex) {
			AppLog.error("SoundRecorder", "录音失败", ex);
			if (audioRecorder != null) {
				audioRecorder.release();
				audioRecorder = null;
			}
			Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after start succeeds; on failure recording stays false, so stop and cancel
		// leave the recorder alone.
		recording = true;
		paused = false;
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		timeoutTask = new SoundRecordTimeoutTask(this);
		// Pausing does not cancel or shift this task, so paused time counts toward the 300 s
		// limit.
		handler.postDelayed(timeoutTask, MAX_DURATION);
		fileNameText.setText("正在录音...");
		recordButton.setEnabled(false);
		stopButton.setEnabled(true);
		pauseButton.setEnabled(true);
		playButton.setEnabled(false);
		deleteButton.setEnabled(false);
		saveButton.setEnabled(false);
	}

	/**
	 * Deletes the current file if there is one, clears the name and disables play, delete and
	 * save. With recordFile null it touches no file.
	 */
	private void deleteRecord() {
		if (recordFile != null && recordFile.exists()) {
			recordFile.delete();
		}
		recordFile = null;
		fileNameText.setText("");
		playButton.setEnabled(false);
		deleteButton.setEnabled(false);
		saveButton.setEnabled(false);
	}

	/** 录音已停止：释放录音机，撤销超时任务 */
	static void onRecordingStopped(SoundRecorder recorder) {
		recorder.recording = false;
		recorder.audioRecorder.release();
		recorder.audioRecorder = null;
		// Removes the pending timeout so it cannot fire after the recording has ended.
		recorder.handler.removeCallbacks(recorder.timeoutTask);
	}

	@Override
	protected void onDestroy() {
		// Stops and releases an active recording so the microphone is freed when the activity goes
		// away; the file stays on disk.
		if (recording) {
			try {
				audioRecorder.stop();
			} catch (RuntimeException ex) {
				AppLog.error("SoundRecorder", "停止录音失败", ex);
			}
			onRecordingStopped(this);
		}
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}
}
