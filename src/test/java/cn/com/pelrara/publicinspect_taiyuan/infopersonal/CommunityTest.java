/*
 * Chooses the last community on the query screen opened from the profile row and submits it. The
 * test then checks that the server put its id in the user's stage field and that the id was saved
 * to preferences. ProfileTest.detail gives the profile screen for the given phone and name. The
 * @After method reloads the seeded case store because the submit changes a user's record.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * Choosing the community from the profile screen's row: the local tables, stored and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	@After
	public void reset() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	@Test
	public void choosesAndSendsTheCommunity() throws Exception {
		InfoPersonalDetailActivity detail = ProfileTest.detail("13900003333", "孙丽");
		detail.findViewById(R.id.infoperson_community).performClick();
		Intent intent = AppHarness.waitForStart(detail, CommunityQueryActivity.class, 5000);
		CommunityQueryActivity query = Robolectric.buildActivity(CommunityQueryActivity.class, intent).setup().get();
		AppHarness.idle(500);
		Spinner community = (Spinner) query.findViewById(R.id.community_community);
		// The last entry is chosen so the test does not depend on how many communities exist. idAt
		// maps that same position to the id that was sent.
		community.setSelection(community.getCount() - 1);
		query.findViewById(R.id.community_submit).performClick();
		AppHarness.idle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		String id = CommunityQueryActivity.idAt(query.communities, community.getCount() - 1);
		// The server keeps the id as an integer in stage, while the preference keeps it as a
		// string.
		assertEquals(Integer.parseInt(id), MycaseFunctions.user("13900003333").getInt("stage"));
		assertEquals(id, PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_COMMUNITYID", ""));
	}
}
