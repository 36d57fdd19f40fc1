/*
 * Opens LightActivity and reads its private camera field by reflection so the flash mode can be
 * checked on the Camera itself. Each button click flips the static LightActivity.lightOff, which
 * keeps its value across tests in the same JVM.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The flashlight: the torch is on when the screen opens, the button turns it off and on again.
 */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

	@Test
	public void torchOnAtOpenAndToggled() {
		LightActivity light = Robolectric.buildActivity(LightActivity.class).setup().get();
		Camera camera = ReflectionHelpers.getField(light, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		light.findViewById(R.id.btn_light).performClick();
		// The first click sets the flag and the flash mode to off; the second click is checked
		// only by the flag going back to false.
		assertTrue(LightActivity.lightOff);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		light.findViewById(R.id.btn_light).performClick();
		assertEquals(false, LightActivity.lightOff);
	}
}
