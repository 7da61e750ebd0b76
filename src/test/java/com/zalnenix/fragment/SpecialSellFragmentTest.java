/*
 * Hosts SpecialSellFragment in a plain FragmentActivity and checks three things: one button per
 * topic type comes from the backend, a button click swaps the listed topics, and a tapped topic
 * opens SpecialPage with its code. The title helper renders a row through the adapter to read its
 * text.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.spec.SpecialPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The special topics list, which nothing in the app adds: hosted here as any activity would host it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialSellFragmentTest {

	@Before
	public void setUp() {
		// Resets the backend so each run sees the same topic types and topics.
		Backend.reset();
	}

	/**
	 * Asks the adapter for a fresh row with no recycled view, so the row need not be on screen.
	 */
	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.f_spec_txt_title)).getText()
				.toString();
	}

	@Test
	public void typeButtonsListTheirTopicsAndATopicOpensItsPage() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpecialSellFragment()).commit();
		// Runs the commit now, so the fragment's views exist for the lookups that follow.
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = ((PullToRefreshListView) host.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		LinearLayout types = host.findViewById(R.id.radiogroup);
		// The list's adapter counts the pull-to-refresh header row, so 3 means two topics and
		// position 1 is the first topic.
		Tasks.until(() -> types.getChildCount() == 2 && list.getAdapter().getCount() == 3);
		assertEquals("母婴专场", ((Button) types.getChildAt(0)).getText().toString());
		assertEquals("新生儿必备专场", title(list, 1));
		// The discount text keeps its trailing space and is matched exactly.
		assertEquals("45.00元 ", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.f_spec_txt_discount))
				.getText().toString());
		// The first load must also leave this toast behind.
		assertEquals("没有内容了", ShadowToast.getTextOfLatestToast());

		// The second button loads its own topics into the same list.
		types.getChildAt(1).performClick();
		Tasks.until(() -> "益智玩具专场".equals(title(list, 1)));
		// The tapped topic's code travels in the "select_goods" extra.
		list.performItemClick(null, 1, 1);
		Intent topic = shadowOf(host).getNextStartedActivity();
		assertEquals(SpecialPage.class.getName(), topic.getComponent().getClassName());
		assertEquals("S02", topic.getStringExtra("select_goods"));
	}
}
