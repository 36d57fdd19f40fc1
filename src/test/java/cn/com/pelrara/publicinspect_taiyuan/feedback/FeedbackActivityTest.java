package cn.com.pelrara.publicinspect_taiyuan.feedback;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.ConfigFunctions;

/**
 * Feedback from the settings row: empty text refused, text sent and stored on the server, a refused submission
 * reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void refusesEmptySendsTextAndReportsFailure() throws Exception {
		AppHarness.start();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText desc = (EditText) feedback.findViewById(R.id.feedback_desc);
		feedback.findViewById(R.id.feedback_title_right_btn).performClick();
		assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());

		desc.setText("希望增加夜间路灯报修分类");
		feedback.findViewById(R.id.feedback_title_right_btn).performClick();
		AppHarness.idle(1500);
		assertEquals("反馈成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
		JSONArray stored = ConfigFunctions.store.getJSONArray("feedback");
		assertEquals("希望增加夜间路灯报修分类", stored.getJSONObject(stored.length() - 1).getString("content"));

		// blank text passes the screen's check but the server refuses it
		desc.setText("   ");
		feedback.findViewById(R.id.feedback_title_right_btn).performClick();
		AppHarness.idle(1500);
		assertEquals("反馈失败，请稍候重试！", ShadowToast.getTextOfLatestToast());
	}
}
