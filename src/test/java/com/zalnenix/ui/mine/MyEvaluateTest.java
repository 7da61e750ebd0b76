package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateTest {

	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
	}

	@Test
	public void pagesOnAndComingBackShowsTheFirstPageAgain() {
		MyOrderNewTest.addOrders(3, 4);
		ActivityController<MyEvaluate> controller = Robolectric.buildActivity(MyEvaluate.class).setup();
		PullToRefreshListView refreshView = controller.get().findViewById(R.id.pull_refresh_list);
		ListAdapter rows = ((HeaderViewListAdapter) refreshView.getRefreshableView().getAdapter()).getWrappedAdapter();
		Tasks.until(() -> rows.getCount() == 8);
		String first = ((TextView) rows.getView(0, null, refreshView).findViewById(R.id.goodsname)).getText().toString();
		MyOrderNewTest.scrollToTheEnd(refreshView);
		Tasks.until(() -> rows.getCount() == 10);

		controller.pause().resume();
		Tasks.until(() -> rows.getCount() == 8);
		assertEquals(first, ((TextView) rows.getView(0, null, refreshView).findViewById(R.id.goodsname)).getText().toString());
		MyOrderNewTest.scrollToTheEnd(refreshView);
		Tasks.until(() -> rows.getCount() == 10);
	}
}
