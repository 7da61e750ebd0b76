/*
 * Hosts EncyclopediaFragment in a plain FragmentActivity and checks its paged question list
 * against the backend. Ten questions without answers are added to the server. The first page of 8
 * starts with the newest one, and selecting the last row loads the rest, including a seeded
 * answered question with its photo. The text helper accepts either a TextView or a group whose
 * first child is the TextView.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView2;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** The classroom list, in an activity that hosts the fragment as a caller would (nothing in the app adds it). */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaFragmentTest {

	@Before
	public void setUp() {
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		// as on a phone worked by touch: no list row is selected, so the list starts at its top
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	private static String text(View row, int id) {
		View view = row.findViewById(id);
		return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
	}

	@Test
	public void classroomQuestionsWithAnswersPaged() {
		ShopServer server = Backend.start();
		synchronized (server) {
			// Q10 to Q19 are dated day 10 to 19, so Q19 is the newest and leads the first page.
			for (int i = 10; i < 20; i++) {
				JsonObject q = new JsonObject();
				q.addProperty("qid", "Q" + i);
				q.addProperty("pqid", "");
				q.addProperty("qtitle", "Q" + i);
				q.addProperty("qcontent", "问题" + i);
				q.addProperty("addtime", "2015-06-" + i + " 10:00:00");
				q.add("photos", new JsonArray());
				server.state().getAsJsonArray("questions").add(q);
			}
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EncyclopediaFragment()).commit();
		// The fragment transaction commits asynchronously, so the list is polled for rather than
		// read at once.
		Tasks.until(() -> host.findViewById(R.id.pull_refresh_list) != null);
		ListView list = ((PullToRefreshListView2) host.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		Tasks.until(() -> rows.getCount() == 8);
		assertEquals("Q19", text(rows.getView(0, null, list), R.id.baike_question_title));

		// Selecting the last row brings the end into view, and the next page follows: 13 rows,
		// being 10 added plus 3 seeded.
		list.setSelection(list.getCount() - 1);
		Tasks.until(() -> rows.getCount() == 13);
		// Row 10 is the first of the older seeded questions, and it has no answer, so its answer
		// block is GONE.
		assertEquals(View.GONE, rows.getView(10, null, list).findViewById(R.id.layout_answer).getVisibility());
		View answered = rows.getView(11, null, list);
		assertEquals("辅食什么时候加", text(answered, R.id.baike_question_title));
		assertEquals("宝宝5个月了。", text(answered, R.id.baike_question_content));
		assertEquals("满6个月开始添加，从米粉开始。", text(answered, R.id.baike_answer));
		assertEquals("小雨妈妈", text(answered, R.id.quer));
		// its row, recycled for a question without photos, drops the photo
		assertEquals(1, ((ViewGroup) answered.findViewById(R.id.layout_img)).getChildCount());
		// Passing the answered row as convertView reuses it as a ListView would while scrolling,
		// and the photo from its earlier binding must be removed.
		rows.getView(10, answered, list);
		assertEquals(0, ((ViewGroup) answered.findViewById(R.id.layout_img)).getChildCount());
		Tasks.settle();
	}
}
