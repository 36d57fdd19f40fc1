/*
 * Tests taking part in survey 1 against the stub server's VoteFunctions store. count reads one
 * item's voteCount from the survey's first question. openVote walks from a fresh start through the
 * home survey tile, the survey list and the survey detail into VoteActivity. The three tests check
 * that a vote is counted, that bad input and repeat votes are refused, and that a reused
 * fill-blank row keeps each item's own answer. Counts are read before and after each action, so
 * the tests hold whatever count the seed starts with.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.stubserver.VoteFunctions;

/**
 * Taking part in a survey from the home screen's survey entry: questions load, the vote is counted on the server,
 * then the results screen opens; an empty vote, an unregistered user's bad phone and a second vote are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

	/**
	 * Scans the first question's items for itemId and returns its voteCount, or -1 when no item
	 * has that id, so a missing id fails the later equality check instead of throwing.
	 */
	private static int count(int itemId) throws Exception {
		JSONObject q = VoteFunctions.survey("1").getJSONArray("questions").getJSONObject(0);
		for (int i = 0; i < q.getJSONArray("items").length(); i++) {
			if (q.getJSONArray("items").getJSONObject(i).getInt("id") == itemId) {
				return q.getJSONArray("items").getJSONObject(i).getInt("voteCount");
			}
		}
		return -1;
	}

	/** from the program's start as a user with this phone: the home tab's survey tile, the first survey's detail, its 参与调查 button */
	private static VoteActivity openVote(String phone) {
		// AppHarness.reset runs before the preferences are written, so the phone and age written
		// here are the ones the start reads.
		AppHarness.reset();
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", phone);
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", "30");
		MainActivity main = AppHarness.start();
		AppHarness.idle(2000);
		main.findViewById(R.id.home_finance_right_down).performClick();
		// Each screen is built from the intent the previous screen started, read off that screen's
		// shadow.
		MySurVeyActivity list = Robolectric.buildActivity(MySurVeyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView rows = ((StepLoadListView) list.findViewById(R.id.case_list_listview)).getListView();
		// The first row's detail link opens survey 1, the survey whose counts count reads.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.case_list_detail_click).performClick();
		MySurVeyDetailActivity detail = Robolectric.buildActivity(MySurVeyDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AppHarness.idle(2000);
		detail.findViewById(R.id.survey_partin_btn).performClick();
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		AppHarness.idle(2000);
		return vote;
	}

	@Test
	public void voteCountsAndShowsResults() throws Exception {
		int before = count(112);
		VoteActivity vote = openVote("13700001111");
		ViewGroup questions = (ViewGroup) vote.findViewById(R.id.vote_questions);
		// Six children sit under vote_questions; child 1 is the item list of the first question.
		assertEquals(6, questions.getChildCount());
		ListView first = (ListView) questions.getChildAt(1);
		// Tapping position 1 must raise item 112's count by one, which ties that row to item 112.
		first.getAdapter().getView(1, null, first).findViewById(R.id.vote_single_item_votebtn).performClick();
		vote.findViewById(R.id.vote_submit).performClick();
		// The 3000 ms idle waits for the server's answer, the results screen and the finish.
		AppHarness.idle(3000);
		assertEquals(before + 1, count(112));
		assertTrue(VoteFunctions.voted(1, "13700001111"));
		Intent results = shadowOf(vote).getNextStartedActivity();
		assertEquals(MySurVeyDetailActivity.class.getName(), results.getComponent().getClassName());
		assertTrue(vote.isFinishing());
	}

	@Test
	public void refusesAnEmptyVoteABadPhoneAndASecondVote() throws Exception {
		AppHarness.start();
		int before = count(111);
		// no stored phone, as the alternate home's vote entry opens it: the home tile asks for a phone first
		VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, new Intent().putExtra("surveyID", 1)).setup().get();
		AppHarness.idle(2000);
		// Submitting with no choice made is refused by toast before any dialog appears.
		vote.findViewById(R.id.vote_submit).performClick();
		assertEquals("请先选择投票内容", ShadowToast.getTextOfLatestToast());
		ListView first = (ListView) ((ViewGroup) vote.findViewById(R.id.vote_questions)).getChildAt(1);
		first.getAdapter().getView(0, null, first).findViewById(R.id.vote_single_item_votebtn).performClick();
		vote.findViewById(R.id.vote_submit).performClick();
		AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) register.findViewById(R.id.vote_person_name)).setText("赵六");
		((EditText) register.findViewById(R.id.vote_person_tel)).setText("1380000000");
		register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(500);
		assertEquals("对不起，电话号码不合法", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isShowing());
		// the seed's voter of this survey
		((EditText) register.findViewById(R.id.vote_person_tel)).setText("13800000002");
		register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(3000);
		assertEquals("对不起，您已经参与过此项调查", ShadowToast.getTextOfLatestToast());
		// The refused second vote leaves item 111's count where it was.
		assertEquals(before, count(111));

		// Opening the survey again with the phone that already voted shows the toast and hides the
		// submit button.
		VoteActivity again = openVote("13800000002");
		assertEquals("您已经参与过此项调查，可以查看结果", ShadowToast.getTextOfLatestToast());
		assertEquals(android.view.View.GONE, again.findViewById(R.id.vote_submit).getVisibility());
	}

	@Test
	public void aRecycledBlankRowShowsAndWritesOnlyItsOwnAnswer() throws Exception {
		// A second item, 132, is added to the question at index 2; the finally block removes index
		// 1, which puts the shared seed back for other tests.
		JSONArray blanks = VoteFunctions.survey("1").getJSONArray("questions").getJSONObject(2).getJSONArray("items");
		blanks.put(new JSONObject().put("id", 132).put("title", "其他意见").put("voteCount", 0));
		try {
			// Child 5 of vote_questions is the list for that question, now holding two items.
			ListView list = (ListView) ((ViewGroup) openVote("13700002222").findViewById(R.id.vote_questions)).getChildAt(5);
			View row = list.getAdapter().getView(0, null, list);
			((EditText) row.findViewById(R.id.vote_fill_blank_answer)).setText("多设垃圾桶");
			// the list hands the same row to the second blank
			EditText answer = (EditText) list.getAdapter().getView(1, row, list).findViewById(R.id.vote_fill_blank_answer);
			// The reused row must show an empty field, not the first item's text.
			assertEquals("", answer.getText().toString());
			answer.setText("增加绿地");
			// Typing into the reused row must not overwrite item 0's stored answer.
			assertEquals("多设垃圾桶", ((SurveyItem) list.getAdapter().getItem(0)).getAnswer());
		} finally {
			blanks.remove(1);
		}
	}
}
