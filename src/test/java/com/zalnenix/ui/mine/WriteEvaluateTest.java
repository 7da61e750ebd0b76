/*
 * Robolectric tests of the evaluation screen, opened from the first row of the order list's
 * evaluate tab through the intent its button starts. The tests check the refusal messages for
 * missing text and a missing photo. They submit with an album photo and then find the evaluation
 * in MyEvaluate, whose other row leads back to the evaluation screen for the remaining goods. They
 * also check that an album result with an unknown uri leaves the screen open.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteEvaluateTest {

	private WriteEvaluate screen;

	/** The first goods of the order to evaluate, opened from its row in My orders. */
	@Before
	public void setUp() {
		// Reuses the order list test's setup to reset the backend and log in user 10001.
		new MyOrderNewTest().setUp();
		// Tab 4 lists the order HW201505010001, which is waiting for an evaluation.
		MyOrderNew orders = MyOrderNewTest.open(4);
		MyOrderNewTest.row(orders, 0).findViewById(R.id.btn_evaluate).performClick();
		screen = Robolectric.buildActivity(WriteEvaluate.class, shadowOf(orders).getNextStartedActivity()).setup().get();
	}

	void type(int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void missingTextOrPhotoIsRefused() {
		screen.findViewById(R.id.send_evaluate).performClick();
		// Missing text is reported before a missing photo; filling the title and content moves the
		// refusal to the photo.
		assertEquals("信息不完整哦", ShadowToast.getTextOfLatestToast());
		type(R.id.title, "好用");
		type(R.id.content, "宝宝很喜欢");
		screen.findViewById(R.id.send_evaluate).performClick();
		assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitUploadsThePhotoAndTheEvaluationShowsInMyEvaluations() throws Exception {
		type(R.id.title, "好用");
		type(R.id.content, "宝宝很喜欢");
		((RatingBar) screen.findViewById(R.id.rat)).setRating(4);
		MediaStoreProvider media = MediaStoreProvider.install();
		screen.findViewById(R.id.add_photo).performClick();
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
		// The album result carries the uri of the provider's picture.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(media.albumPicture()));
		screen.findViewById(R.id.send_evaluate).performClick();
		Tasks.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());

		MyEvaluate mine = Robolectric.buildActivity(MyEvaluate.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter with headers, so it is unwrapped to make
		// position 0 the first data row.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// One row holds the goods just evaluated and the other the order's goods not yet
		// evaluated.
		Tasks.until(() -> rows.getCount() == 2);
		View evaluated = rows.getView(0, null, list), notYet = rows.getView(1, null, list);
		assertEquals("好用", ((TextView) evaluated.findViewById(R.id.title)).getText().toString());
		assertEquals(4f, ((RatingBar) evaluated.findViewById(R.id.rat)).getRating(), 0);
		assertEquals(View.VISIBLE, notYet.findViewById(R.id.layout_noeva).getVisibility());
		notYet.findViewById(R.id.write_evaluate).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(WriteEvaluate.class.getName(), next.getComponent().getClassName());
		// The not-yet row passes the order code as "id".
		assertEquals("HW201505010001", next.getStringExtra("id"));
		WriteEvaluate again = Robolectric.buildActivity(WriteEvaluate.class, next).setup().get();
		assertEquals("婴儿手口湿巾80抽", ((TextView) again.findViewById(R.id.evaluate_goodsname)).getText().toString());
	}

	@Test
	public void anAlbumPickWithoutAFilePathLeavesTheScreenUp() {
		screen.findViewById(R.id.add_photo).performClick();
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://elsewhere/images/1")));
		assertFalse(screen.isFinishing());
	}
}
