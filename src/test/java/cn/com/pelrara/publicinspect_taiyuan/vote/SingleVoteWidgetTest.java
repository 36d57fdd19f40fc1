package cn.com.pelrara.publicinspect_taiyuan.vote;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The single-choice result bars: each bar grows, a pixel per 100 ms, to its share of all votes.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleVoteWidgetTest {

	@Test
	public void barsGrowToTheirShareOfTheVotes() {
		SingleVoteWidget widget = new SingleVoteWidget(RuntimeEnvironment.getApplication());
		widget.setItems(Arrays.asList(new VoteResultItem("满意", 2), new VoteResultItem("一般", 4)), 12);
		assertEquals(2, widget.getChildCount());
		assertEquals("一般", ((TextView) widget.getChildAt(1).findViewById(R.id.vote_result_name)).getText().toString());
		assertEquals("4", ((TextView) widget.getChildAt(1).findViewById(R.id.vote_result_count)).getText().toString());
		AppHarness.idle(2000);
		// 12 px for 6 votes: 2 votes stop at 4 px, 4 votes at 8 px
		assertEquals(4, ((View) widget.barLayouts.get(0)).getLayoutParams().width);
		assertEquals(8, ((View) widget.barLayouts.get(1)).getLayoutParams().width);
	}
}
