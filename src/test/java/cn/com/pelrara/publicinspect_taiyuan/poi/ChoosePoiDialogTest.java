/*
 * Drives ChoosePoiActivity's map view with synthetic touch events. A held press opens the
 * XConfirmEditDialog for a new point of interest, and OK is tried first without a name and then
 * with one. Taps on the centre marker and on the new marker then check which address the
 * activity's text shows. The test reads the activity's address, poiList and addressText fields.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.XConfirmEditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The name/address dialog that a long press on the point-of-interest map opens: OK gets the typed name, and
 * the dialog stays open until a name is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePoiDialogTest {

	@Test
	public void poiNameDialogOkNeedsANameAndKeepsThePoint() {
		AppHarness.start();
		ChoosePoiActivity map = Robolectric.buildActivity(ChoosePoiActivity.class).setup().get();
		// The address text shown before any press; tapping the marker at the centre is expected to
		// bring this text back.
		String centre = map.addressText.getText().toString();
		// a long press beside the middle of the map, near the city centre
		float x = map.mapView.getWidth() / 2f + 80, y = map.mapView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding 1500 ms between DOWN and UP makes a long press, not a tap, and the UP keeps the
		// DOWN's time so both events form one gesture.
		AppHarness.idle(1500);
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Lets the address lookup and the dialog's show run before the dialog is read.
		AppHarness.idle(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof XConfirmEditDialog);
		assertEquals("新增兴趣点", ((TextView) dialog.findViewById(R.id.id_dialog_title)).getText().toString());
		assertEquals(map.address, ((TextView) dialog.findViewById(R.id.tv_address)).getText().toString());
		// The count before OK, so a valid name must add exactly one point.
		int kept = map.poiList.size();

		View ok = dialog.findViewById(R.id.id_button_ok);
		ok.performClick();
		// An empty name only gives a toast: the dialog stays open and no point is added.
		assertEquals("兴趣点名称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue("an empty name keeps the dialog open", dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_poiName)).setText("公厕");
		ok.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(kept + 1, map.poiList.size());
		// The address saved with the new point, expected back when its marker is tapped.
		String named = map.address;

		// a tap on a marker shows that marker's place
		for (float tapX : new float[] { x - 80, x }) {
			now = SystemClock.uptimeMillis();
			map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapX, y, 0));
			// The UP comes 50 ms after the DOWN, so this is a short tap rather than the long press
			// above.
			map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapX, y, 0));
			AppHarness.idle(500);
			assertEquals(tapX == x ? named : centre, map.addressText.getText().toString());
		}
	}
}
