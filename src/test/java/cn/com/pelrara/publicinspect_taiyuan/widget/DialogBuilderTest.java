package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The themed dialogs hand their OK and Cancel taps, with the dialog and the edited text, to the caller's listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityPreferences.setContext(activity);
	}

	@Test
	public void alertOkAndCancelReachTheirListeners() {
		XAlertDialog dialog = new AlertDialogBuilder(activity).useDefaultTitle().setMessage("是否退出？")
				.setOkButton((d, which) -> calls.add("ok" + which))
				.setCancelButton((d, which) -> { calls.add("cancel" + which); d.dismiss(); }).create();
		dialog.show();
		assertEquals("是否退出？", ((TextView) dialog.findViewById(R.id.id_dialog_msg)).getText().toString());
		dialog.findViewById(R.id.id_button_cancel).performClick();
		assertFalse(dialog.isShowing());
		dialog.show();
		dialog.findViewById(R.id.id_button_ok).performClick();
		assertEquals("[cancel" + DialogInterface.BUTTON_NEGATIVE + ", ok" + DialogInterface.BUTTON_POSITIVE + "]", calls.toString());

		XAlertDialog okOnly = new AlertDialogBuilder(activity).setOkButton(null).create();
		assertEquals(View.GONE, okOnly.findViewById(R.id.id_button_cancel).getVisibility());
	}

	@Test
	public void editOkSeesTheTypedNameAndLeavesClosingToTheListener() {
		final ConfirmEditDialogBuilder builder = new ConfirmEditDialogBuilder(activity);
		XConfirmEditDialog dialog = builder.setTitle("新增兴趣点").setMessage("正在加载数据")
				.setOkButton((d, which) -> calls.add("ok:" + builder.getNameText()))
				.setCancelButton((d, which) -> { calls.add("cancel"); d.dismiss(); }).create();
		dialog.show();
		builder.setAddress("迎泽大街1号");
		assertEquals("迎泽大街1号", ((TextView) dialog.findViewById(R.id.tv_address)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_poiName)).setText("公厕");
		dialog.findViewById(R.id.id_button_ok).performClick();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.id_button_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[ok:公厕, cancel]", calls.toString());
	}
}
