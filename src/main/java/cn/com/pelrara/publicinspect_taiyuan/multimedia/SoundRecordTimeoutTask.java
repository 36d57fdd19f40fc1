/*
 * Runnable that, when run, ends an active recording on the shared SoundRecorder screen: it stops
 * the audio recorder, stores how long the recording ran, resets the buttons, chronometer and file
 * name to the stopped state and shows a long toast.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.os.SystemClock;
import android.widget.Button;
import android.widget.Toast;

// Stops a running recording once the time limit is reached
final class SoundRecordTimeoutTask
  implements Runnable
{
  final SoundRecorder recorder;

  SoundRecordTimeoutTask(SoundRecorder recorder)
  {
    this.recorder = recorder;
  }

  public final void run()
  {
    boolean saveEnabled = false;
    // Does nothing unless a recording is in progress and the recorder object exists, so a run
    // after a manual stop has no effect.
    if ((this.recorder.recording) && (this.recorder.audioRecorder != null))
    {
      this.recorder.audioRecorder.stop();
      // Duration in milliseconds is elapsedRealtime minus the chronometer base; for example, base
      // 10000 and now 310000 gives 300000.
      this.recorder.recordDuration = (SystemClock.elapsedRealtime() - this.recorder.chronometer.getBase());
      SoundRecorder.onRecordingStopped(this.recorder);
      this.recorder.playButton.setEnabled(true);
      this.recorder.deleteButton.setEnabled(true);
      this.recorder.recordButton.setEnabled(true);
      this.recorder.stopButton.setEnabled(false);
      this.recorder.fileNameText.setText(this.recorder.recordFile.getName());
      this.recorder.chronometer.stop();
      this.recorder.pauseButton.setEnabled(false);
      Button saveButton = this.recorder.saveButton;
      // Save becomes enabled only when a record file is set.
      if (this.recorder.recordFile != null)
        saveEnabled = true;
      saveButton.setEnabled(saveEnabled);
      this.recorder.cancelButton.setEnabled(true);
      Toast.makeText(this.recorder, "限时300秒", Toast.LENGTH_LONG).show();
    }
  }
}
