/*
 * Exercises tab 2 of the main screen against the in-process ShopServer: the topic banner, threads
 * with folded follow-ups, the message bar, the my-questions and follow-up filters, login gating,
 * paging and useful marks. setUp resets the backend, the AppConfig flags and touch mode. Each test
 * then calls open, which builds MainActivity with the page extra and waits until the wrapped
 * adapter holds the expected number of rows. Server state is a JSON tree that the tests read and
 * change only while holding the server's lock. Rows are built afresh from the adapter on every
 * call, so checks read the adapter's data, not views on screen.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView2;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.LoginActivity;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.encyc.BaikeActivity;
import com.zalnenix.ui.encyc.IWantAsk;

import backend.ShopServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaikeFragmentTest {

	/**
	 * Set by open; rows, row and toTheEnd read these fields, so open must run first.
	 */
	private MainActivity main;

	private ListView list;

	@Before
	public void setUp() {
		Backend.reset();
		// Cleared so that a login from another test does not carry over; logIn sets it again.
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		AppConfig.pushBannerClicked = false;
		// as on a phone worked by touch: no list row is selected, so the list starts at its top
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	private void logIn() {
		// Logs in without the login screen by writing the profile to prefs and the matching id
		// into AppConfig.
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
	}

	/** Opens the main screen on tab 2 and waits for the first list reply. */
	private void open(int threads) {
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
		list = ((PullToRefreshListView2) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The threads argument is the row count of the first reply; the reset backend yields 3.
		Tasks.until(() -> rows().getCount() == threads);
	}

	private BaseAdapter rows() {
		// The pull-to-refresh list wraps the app's adapter in a HeaderViewListAdapter, so it is
		// unwrapped here, and header rows are not counted.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private View row(int index) {
		// A null convertView builds a fresh row on each call, so a row is fetched again after a
		// click changes its data, as after the expand taps below.
		return rows().getView(index, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void tabShowsTopicsMessageThreadsAndUsefulMarks() {
		logIn();
		open(3);
		// the banner: the title follows the page, a tap opens the article
		TextView topic = main.findViewById(R.id.zj_title);
		// The title follows the banner's current page: first page 0, then page 1 after
		// setCurrentItem.
		Tasks.until(() -> topic.getText().toString().equals("本期专家话题：新生儿睡眠指南"));
		ViewPager banner = main.findViewById(R.id.view_pager);
		banner.setCurrentItem(1);
		Tasks.until(() -> topic.getText().toString().equals("本期专家话题：孕期营养小贴士"));
		// The article intent carries the URL in its url extra, and BaikeActivity's WebView is then
		// checked to have loaded that same URL.
		banner.getChildAt(1).performClick();
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(BaikeActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://article.example/s?id=3", article.getStringExtra("url"));
		BaikeActivity page = Robolectric.buildActivity(BaikeActivity.class, article).setup().get();
		assertEquals("http://article.example/s?id=3", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		// the oldest thread: its answer and follow-up, folded until its bar is tapped
		View thread = row(2);
		assertEquals("宝宝夜里总醒怎么办", text(thread, R.id.question_title));
		assertEquals("建立固定的睡前程序，白天多活动。", text(thread, R.id.zj_answer));
		assertEquals("需要夜里喂奶吗？", text(thread, R.id.question_add));
		assertEquals("8个月后可以逐步减少夜奶。", text(thread, R.id.zj_answer_add));
		// Folded means the follow-up layout is GONE. One tap on the bottom bar shows it and a
		// second tap hides it, and each state is read from a newly built row.
		assertEquals(View.GONE, thread.findViewById(R.id.layout_add_question_expend).getVisibility());
		thread.findViewById(R.id.layout_bottom_expand).performClick();
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.layout_add_question_expend).getVisibility());
		row(2).findViewById(R.id.layout_bottom_expand).performClick();
		assertEquals(View.GONE, row(2).findViewById(R.id.layout_add_question_expend).getVisibility());
		// in a thread with a follow-up, the main answer's button marks the main answer
		row(2).findViewById(R.id.btn_useful_item1).performClick();
		// Row 2, the oldest thread, is question 0 in the server's array; the mark reaches the
		// server asynchronously, hence the poll.
		Tasks.until(() -> "没用".equals(answer(Backend.start(), 0)));

		// the message bar: a tap tells the server and switches to my questions
		View bar = main.findViewById(R.id.layout_baike_message);
		// The bar shows only after the message reply arrives.
		Tasks.until(() -> bar.getVisibility() == View.VISIBLE);
		assertEquals("您的问题有了新回答", text(main.getWindow().getDecorView(), R.id.txt_baike_message));
		bar.performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(((RadioButton) main.findViewById(R.id.my_question)).isChecked());
		// The title check makes sure the reloaded my-questions rows are shown, not the earlier
		// three threads.
		Tasks.until(() -> rows().getCount() == 2 && "湿疹怎么护理".equals(text(row(0), R.id.question_title)));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.layout_question_wait).getVisibility());
		ShopServer server = Backend.start();
		// Message 3 is the one the bar showed. The tap's request flips its isread value at the
		// server later, so the value is polled under the lock.
		Tasks.until(() -> {
			synchronized (server) {
				return "是".equals(server.state().getAsJsonArray("messages").get(3).getAsJsonObject().get("isread").getAsString());
			}
		});

		// useful: marked 没用 at the server and shown grey, then 有用 again
		row(1).findViewById(R.id.btn_useful_item1).performClick();
		// In my questions, row 1 is question 2 at the server; one tap sets it to the first value
		// and a second tap restores the other.
		Tasks.until(() -> "没用".equals(answer(server, 2)));
		// The grey background appears only after the server replies, so the drawable's colour is
		// polled against the gray resource.
		Tasks.until(() -> ((ColorDrawable) row(1).findViewById(R.id.btn_useful_item1).getBackground()).getColor() == main.getResources().getColor(R.color.gray));
		row(1).findViewById(R.id.btn_useful_item1).performClick();
		Tasks.until(() -> "有用".equals(answer(server, 2)));
		Tasks.settle();
	}

	@Test
	public void myQuestionsAndAskingNeedLoginFirst() {
		// No logIn here, so tapping my questions gives the toast, leaves the list empty and starts
		// LoginActivity.
		open(3);
		main.findViewById(R.id.my_question).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().getCount());
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn();
		// receiveResult hands the login's OK result back to the main screen, which then loads my
		// questions with 2 rows.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		Tasks.until(() -> rows().getCount() == 2);
		assertEquals("辅食什么时候加", text(row(1), R.id.question_title));

		// a follow-up asked for earlier does not make the next question asked after a login one
		row(1).findViewById(R.id.btn_add_question_item1).performClick();
		// A follow-up carries its parent's id in pqid, which is 3 for this thread.
		assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("pqid"));
		new UserPrefs(main).exitLogin();
		main.findViewById(R.id.layout_bottom_ask).performClick();
		login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn();
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(IWantAsk.class.getName(), ask.getComponent().getClassName());
		// An empty pqid marks a new question, so the earlier follow-up's 3 must not remain after
		// the second login.
		assertEquals("", ask.getStringExtra("pqid"));
		Tasks.settle();
	}

	@Test
	public void myQuestionsLoadAgainWhenTheTabReturnsAfterALogin() {
		logIn();
		open(3);
		main.findViewById(R.id.my_question).performClick();
		Tasks.until(() -> rows().getCount() == 2);
		main.findViewById(R.id.mineLayout).performClick();
		Tasks.settle();
		AppConfig.loginStateChanged = true; // as a login leaves it
		main.findViewById(R.id.encyclopediaLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Tasks.settle();
		// After leaving the tab and coming back with loginStateChanged set, the 2 my-questions
		// rows are still shown rather than the 3 threads.
		assertEquals(2, rows().getCount());
	}

	@Test
	public void followUpAskedListsAfterReturn() {
		logIn();
		open(3);
		main.findViewById(R.id.my_question_fu).performClick();
		// The answer text is awaited as well, so the row holds full data before its follow-up
		// button is used.
		Tasks.until(() -> rows().getCount() == 2 && !"".equals(text(row(1), R.id.zj_answer)));
		row(1).findViewById(R.id.btn_add_question_item1).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals("3", request.getStringExtra("pqid"));
		IWantAsk ask = Robolectric.buildActivity(IWantAsk.class, request).setup().get();
		((EditText) ask.findViewById(R.id.content)).setText("6个月先吃什么？");
		ask.findViewById(R.id.send_question).performClick();
		Tasks.until(ask::isFinishing);
		// The ask screen's own result code is passed back; null data is enough for the reload.
		shadowOf(main).receiveResult(request, shadowOf(ask).getResultCode(), null);
		// One child under layout_add_question shows that the list reloaded with the new follow-up
		// under the thread.
		Tasks.until(() -> ((ViewGroup) row(1).findViewById(R.id.layout_add_question)).getChildCount() == 1);
		assertEquals("6个月先吃什么？", text(row(1), R.id.question_add));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_question_wait_add).getVisibility());
	}

	@Test
	public void pullToRefreshAndMoreAtTheEnd() {
		open(3);
		ShopServer server = Backend.start();
		// Adds 17 questions, Q10 to Q26, dated day 10 to 26; with the 3 seeded threads that makes
		// 20 in all.
		for (int i = 10; i < 27; i++) {
			ask(server, "Q" + i, "2015-06-" + i + " 10:00:00");
		}
		((PullToRefreshListView2) main.findViewById(R.id.pull_refresh_list)).setRefreshing(true);
		// A page holds 8 rows, and the refreshed first page starts with the newest question, Q26.
		Tasks.until(() -> rows().getCount() == 8);
		assertEquals("Q26", text(row(0), R.id.question_title));
		// The end footer stays hidden while more pages remain.
		assertFalse(main.findViewById(R.id.layout_all).isShown());
		// the end stays in view while the next page loads: that page is asked for once
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll listener is called by hand with the current visible window, so the fragment
		// sees the end in view. After settle, 16 rows prove the second page was requested once.
		shadowOf(list).getOnScrollListener().onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		Tasks.settle();
		assertEquals(16, rows().getCount());

		// The third page brings the count to 20, that is 8 + 8 + 4. Row 8 is Q18, the ninth
		// newest, and row 19 is the oldest seeded thread.
		Tasks.until(() -> {
			toTheEnd();
			return rows().getCount() == 20;
		});
		assertEquals("Q18", text(row(8), R.id.question_title));
		assertEquals("宝宝夜里总醒怎么办", text(row(19), R.id.question_title));
		// a useful mark reloads from the first page, with no page shown twice
		row(18).findViewById(R.id.btn_useful_item1).performClick();
		Tasks.until(() -> "没用".equals(answer(server, 2)));
		Tasks.settle();
		// HashSet.add returns false on a repeated title, so every reloaded row must have a
		// distinct title.
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < rows().getCount(); i++) {
			assertTrue(titles.add(text(row(i), R.id.question_title)));
		}
		// Scrolling to the end until the footer shows means the last page reported that no more
		// rows remain.
		Tasks.until(() -> {
			toTheEnd();
			return main.findViewById(R.id.layout_all).isShown();
		});
		Tasks.settle();
	}

	/** Scrolls to the end only when it is out of view: each layout at the end asks for the next page once the last one came. */
	private void toTheEnd() {
		if (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.setSelection(list.getCount() - 1);
		}
	}

	private static void ask(ShopServer server, String title, String time) {
		synchronized (server) {
			JsonObject q = new JsonObject();
			// qid, qtitle and qcontent all take the title, and addtime takes the given time.
			for (String key : new String[] {"qid", "qtitle", "qcontent", "addtime"}) {
				q.addProperty(key, key.equals("addtime") ? time : title);
			}
			q.addProperty("pqid", "");
			q.addProperty("userid", "20001");
			q.addProperty("usernickname", "乐乐妈");
			q.add("photos", new JsonArray());
			server.state().getAsJsonArray("questions").add(q);
		}
	}

	/**
	 * Reads answer.useful of the question at that index; a question with no answer object gives
	 * null from getAsJsonObject and then a NullPointerException.
	 */
	private static String answer(ShopServer server, int question) {
		synchronized (server) {
			return server.state().getAsJsonArray("questions").get(question).getAsJsonObject().getAsJsonObject("answer").get("useful").getAsString();
		}
	}
}
