/*
 * Starts a recording on the sound recorder screen and advances the main looper's clock past the
 * time limit. It checks that the recording stops by itself, that a toast names the limit, and that
 * only the save button stays enabled.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * A recording stops by itself after 300 seconds and can then be saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecorderTest {

	@Test
	public void recordingStopsAtTheLimit() {
		SoundRecorder recorder = Robolectric.buildActivity(SoundRecorder.class).setup().get();
		recorder.findViewById(R.id.recorder_record).performClick();
		assertTrue(recorder.recording);

		// After 299 seconds the recorder is still recording. Two more seconds make 301, past the
		// 300 second limit, so the stop has fired by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
		assertTrue(recorder.recording);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertFalse(recorder.recording);
		assertEquals("限时300秒", ShadowToast.getTextOfLatestToast());
		assertTrue(recorder.saveButton.isEnabled());
		assertFalse(recorder.stopButton.isEnabled());
	}
}
