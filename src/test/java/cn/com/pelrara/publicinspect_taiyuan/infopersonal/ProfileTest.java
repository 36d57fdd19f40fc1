/*
 * Opens the profile screen from the personal tab's avatar row and edits the user's name, sex and
 * age there, checking each result in the stub server's user record. It also checks an empty name,
 * an age that is too large, and a name edit with the server address pointed at a closed port. The
 * avatar test walks the chooser, camera and crop steps by answering each activity-for-result by
 * hand. It then checks that the upload landed in the server's media, and returns to the same main
 * activity so the tab downloads the avatar again. detail stores that main activity in a static
 * field for this purpose.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * The profile screen from the tab's avatar row: detail from the server, edits of name, sex and age (an out-of-range age and a failed edit said so), a new avatar, shown again from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Runs only after each test. The store is reloaded so a test's edits to the user and to the
	 * server's media do not carry over.
	 */
	@After
	public void reset() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * Set by detail and used again by the avatar test, which switches tabs on this same main
	 * activity after the profile screens are done.
	 */
	static MainActivity main;

	/**
	 * Logs in with age 35 and sex 1 stored, opens the profile screen from the avatar row, and
	 * waits for the server's detail to load.
	 */
	static InfoPersonalDetailActivity detail(String phone, String name) {
		main = PersonalCentreTest.personalTab("USER_INFO_PHONE", phone, "USER_INFO_NAME", name,
				"USER_INFO_AGE", "35", "USER_INFO_SEX", "1");
		main.findViewById(R.id.infoperson_image_rlt).performClick();
		Intent intent = AppHarness.waitForStart(main, InfoPersonalDetailActivity.class, 5000);
		InfoPersonalDetailActivity detail = Robolectric.buildActivity(InfoPersonalDetailActivity.class, intent).setup().get();
		AppHarness.idle(1000);
		return detail;
	}

	/**
	 * Taps a row of the detail screen and builds the edit screen the tap started. The same edit
	 * screen type serves the name, sex and age rows.
	 */
	static InfoPersonalEditActivity edit(InfoPersonalDetailActivity detail, int row) {
		detail.findViewById(row).performClick();
		Intent intent = AppHarness.waitForStart(detail, InfoPersonalEditActivity.class, 5000);
		return Robolectric.buildActivity(InfoPersonalEditActivity.class, intent).setup().get();
	}

	@Test
	public void editsNameAndSex() throws Exception {
		InfoPersonalDetailActivity detail = detail("13800001111", "张伟");
		assertEquals("张伟", detail.nameText.getText().toString());
		assertEquals("13800001111", detail.telephoneText.getText().toString());
		assertEquals("35", detail.ageText.getText().toString());
		// The sex value "1" saved at login shows as 男.
		assertEquals("男", detail.sexText.getText().toString());
		InfoPersonalEditActivity name = edit(detail, R.id.infoperson_name);
		// The empty name is refused right after the click, with no idle in between.
		name.inputEdit.setText("");
		name.findViewById(R.id.info_person_completeButton).performClick();
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		name.inputEdit.setText("张小伟");
		name.findViewById(R.id.info_person_completeButton).performClick();
		AppHarness.idle(1500);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("张小伟", MycaseFunctions.user("13800001111").getString("userName"));
		InfoPersonalEditActivity sex = edit(detail, R.id.infoperson_sex);
		// Choosing the woman row saves at once, with no complete button, and the server stores
		// gender "0".
		sex.findViewById(R.id.woman_layout).performClick();
		AppHarness.idle(1500);
		assertEquals("0", MycaseFunctions.user("13800001111").getString("gender"));
		InfoPersonalEditActivity age = edit(detail, R.id.infoperson_age);
		// 999 is refused with a toast and the server keeps 35. The age is read back from the
		// user's createTime field.
		age.inputEdit.setText("999");
		age.findViewById(R.id.info_person_completeButton).performClick();
		AppHarness.idle(1500);
		assertEquals("请填写正确的年龄！", ShadowToast.getTextOfLatestToast());
		assertEquals("35", MycaseFunctions.user("13800001111").getString("createTime"));
		// too long a number for an age
		age.inputEdit.setText("99999999999");
		age.findViewById(R.id.info_person_completeButton).performClick();
		AppHarness.idle(1500);
		// No toast is checked here, only that the stored age is still 35.
		assertEquals("35", MycaseFunctions.user("13800001111").getString("createTime"));
		// the server out of reach: the edit says it failed
		InfoPersonalEditActivity failed = edit(detail, R.id.infoperson_name);
		failed.inputEdit.setText("张三");
		// The server address is switched to port 1 on the loopback address, where no connection is
		// accepted. It is restored in finally, so an exception from the click cannot leave later
		// tests pointing there.
		String cityServer = AppConfig.customServerUrl;
		AppConfig.customServerUrl = "http://127.0.0.1:1";
		try {
			failed.findViewById(R.id.info_person_completeButton).performClick();
			AppHarness.idle(1500);
		} finally {
			AppConfig.customServerUrl = cityServer;
		}
		assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadsANewAvatarAndShowsItAgainFromTheServer() throws Exception {
		InfoPersonalDetailActivity detail = detail("13800001111", "张伟");
		// Tapping the avatar asks the chooser screen for a result. Each step is then answered with
		// receiveResult, in the order chooser, camera, crop.
		detail.findViewById(R.id.infoperson_image).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(InfoPersonalImageActivity.class.getName(), chooser.getComponent().getClassName());
		shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("choice", "camera"));
		Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The screen reads the captured photo from its imagePath, so a 130 by 130 JPEG is written
		// there before the camera result arrives. The width is checked again at the end.
		Bitmap photo = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
		File file = new File(detail.imagePath);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop's result carries the bitmap in the data extra, and that triggers the upload.
		shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		AppHarness.idle(2000);
		assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
		// The server names the avatar head/ plus the phone plus .jpg, and stores exactly as many
		// bytes as the written file holds.
		assertEquals("head/13800001111.jpg", MycaseFunctions.user("13800001111").getString("headImg"));
		assertEquals(file.length(), MycaseFunctions.media.get("head/13800001111.jpg").length);
		// Deleting the file and clearing the loader's cache force the avatar shown at the end to
		// come back from the server.
		file.delete();
		ImageLoader.clearCache();
		// back on the tab: its refresh keeps the server's avatar name, and the tab shown again downloads the avatar
		for (int i = 0; i < 2; i++) {
			main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_0));
			AppHarness.idle(1000);
			main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_3));
			AppHarness.idle(2000);
		}
		// The download recreates the file at the same path with the server's bytes, and the tab's
		// head image decodes to the original 130 pixels wide.
		assertArrayEquals(MycaseFunctions.media.get("head/13800001111.jpg"), Files.readAllBytes(file.toPath()));
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_head)).getDrawable()).getBitmap();
		assertEquals(130, shown.getWidth());
	}
}
