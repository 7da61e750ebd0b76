/*
 * Robolectric tests of the return application screen, reached the way a user reaches it. The
 * wait-to-receive row of the order list starts ReturnGoods, and the test builds the screen from
 * that captured intent. setUp waits for the types and reasons to load and fills in a description.
 * The main test picks a reason, adds photos through MediaStoreProvider up to the cap of three,
 * deletes one, submits, and checks the record the backend saved. The other test checks that
 * submitting without a photo is refused.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest {

	private ReturnGoods screen;

	/** The goods of the order to receive, opened from its row in My orders; the types and reasons loaded. */
	@Before
	public void setUp() {
		// Borrows the order list test's setup to reset the backend and log in user 10001; a fresh
		// instance works because setUp touches only static state.
		new MyOrderNewTest().setUp();
		// Tab 3 holds the order HW201505030002, whose goods G1002 the saved return is checked
		// against.
		MyOrderNew orders = MyOrderNewTest.open(3);
		MyOrderNewTest.row(orders, 0).findViewById(R.id.btn_apply_return).performClick();
		screen = Robolectric.buildActivity(ReturnGoods.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		// The reason field fills in asynchronously, so wait for its first value before typing the
		// description.
		Tasks.until(() -> "质量问题".equals(text(R.id.return_reason)));
		((TextView) screen.findViewById(R.id.return_content)).setText("尺码偏小");
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the photo pop-up and takes its button's picture, from the camera or the album. */
	void addPhoto(MediaStoreProvider media, boolean camera) throws Exception {
		screen.findViewById(R.id.add_photo).performClick();
		// The pop-up's two buttons start either a camera capture or an album pick.
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(camera ? R.id.btn_takephoto : R.id.btn_album).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		if (camera) {
			// A camera result carries no data, so MediaStoreProvider.takePicture is handed the
			// request before the result arrives; an album result carries the picture's uri
			// instead.
			MediaStoreProvider.takePicture(screen, request);
		}
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(media.albumPicture()));
	}

	@Test
	public void photosThenSubmitUploadsThemAndAppliesForTheReturn() throws Exception {
		assertEquals("退货", text(R.id.return_types));
		screen.findViewById(R.id.return_reason).performClick();
		// Item 1 of the reason list is 尺码不合适.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("尺码不合适", text(R.id.return_reason));

		MediaStoreProvider media = MediaStoreProvider.install();
		addPhoto(media, true);
		addPhoto(media, false);
		addPhoto(media, false);
		LinearLayout photos = screen.findViewById(R.id.layout_photo);
		assertEquals(3, photos.getChildCount());
		screen.findViewById(R.id.add_photo).performClick();
		// A fourth tap is refused with a toast once three photos are shown.
		assertEquals("单次最多上传3张", ShadowToast.getTextOfLatestToast());
		photos.getChildAt(2).performLongClick();
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这张图片吗？", shadowOf(delete).getMessage().toString());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle so the removal posted by the dialog runs before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, photos.getChildCount());

		screen.findViewById(R.id.btn_apply_return).performClick();
		Tasks.until(() -> "申请退货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		synchronized (Backend.start()) {
			JsonArray returns = Backend.start().state().getAsJsonArray("returns");
			JsonObject applied = returns.get(returns.size() - 1).getAsJsonObject();
			// Four fields are joined into one string so a single assertion checks them all.
			assertEquals("HW201505030002 G1002 尺码不合适 尺码偏小", applied.get("ordercode").getAsString() + " " + applied.get("goodscode")
					.getAsString() + " " + applied.get("returnreason").getAsString() + " " + applied.get("returndescription").getAsString());
			// Three photos minus the one deleted leaves two names, comma-joined.
			assertEquals(2, applied.get("goodsimages").getAsString().split(",").length);
		}
	}

	@Test
	public void noPhotoIsRefused() {
		screen.findViewById(R.id.btn_apply_return).performClick();
		assertEquals("至少上传一张图片哦", ShadowToast.getTextOfLatestToast());
	}
}
