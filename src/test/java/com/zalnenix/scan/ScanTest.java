/*
 * Runs CaptureActivity on Robolectric's shadow camera. Codes drawn with zxing are written into
 * NV21 preview frames and fed to the preview callback until the screen reacts. open builds the
 * activity and passes it the preview surface holder. camera reaches the manager's private camera
 * by reflection. frame draws a code at the centre of the crop rectangle, rotated from portrait
 * into the landscape frame. scan feeds a frame repeatedly. Other tests look up goods through
 * ResultActivity and check that back releases the camera.
 */
package com.zalnenix.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnenix.R;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.scan.camera.CameraManager;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.RegActivity;
import com.zalnenix.ui.shop.StoreGoodsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The scan screen with Robolectric's camera as the device: preview frames hold zxing-drawn codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void setUp() {
		Backend.reset();
		// Clearing recorded tones makes the tone count below count only this test's beep.
		ShadowToneGenerator.reset();
	}

	/** Opens the scan screen; Robolectric's SurfaceView reports no surface, so the test hands it over. */
	static ActivityController<CaptureActivity> open(Intent intent) {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
		CaptureActivity activity = controller.get();
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.capture_preview)).getHolder());
		return controller;
	}

	static Camera camera(CaptureActivity activity) throws Exception {
		// Reads the private field by name, so renaming it in CameraManager breaks these tests.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(activity.getCameraManager());
	}

	/** An NV21 preview frame (landscape, as the camera gives it) showing the code in the middle of the scan box. */
	static byte[] frame(CaptureActivity activity, BitMatrix code) {
		// The resolution is landscape, x wide and y high, so the portrait width is y.
		Point size = activity.getCameraManager().getCameraResolution();
		Rect crop = activity.getCropRect();
		int portraitWidth = size.y;
		// NV21 holds a full luminance plane plus half as much chroma. At 1920 by 1080 that is
		// 2,073,600 + 1,036,800 = 3,110,400 bytes. Filling with 255 gives a white page.
		byte[] data = new byte[size.x * size.y * 3 / 2];
		Arrays.fill(data, (byte) 255);
		if (code != null) {
			// Portrait coordinates of the code's top-left corner, placing its centre on the crop
			// rectangle's centre.
			int left = crop.centerX() - code.getWidth() / 2, top = crop.centerY() - code.getHeight() / 2;
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// portrait (px, py) is landscape (py, portraitWidth - 1 - px)
						data[top + y + (portraitWidth - 1 - left - x) * size.x] = 0;
					}
				}
			}
		}
		return data;
	}

	/** Hands the frame to every preview frame request until the condition holds. */
	static void scan(CaptureActivity activity, byte[] frame, BooleanSupplier done) throws Exception {
		Camera camera = camera(activity);
		Tasks.until(() -> {
			shadowOf(camera).invokePreviewCallback(frame);
			return done.getAsBoolean();
		});
	}

	@Test
	public void titleBarScanOpensTheGoodsForTheBarcodeAfterMissingABlankFrame() throws Exception {
		CaptureActivity activity = open(new Intent().putExtra("type", 0)).get();
		assertTrue(shadowOf(camera(activity)).isPreviewing());
		// A blank frame goes first. The assertions that follow show it started nothing.
		shadowOf(camera(activity)).invokePreviewCallback(frame(activity, null));

		BitMatrix barcode = new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 300, 120);
		scan(activity, frame(activity, barcode), () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		// Repeated frames still start only one activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("6901234567892", goods.getStringExtra("select_goods"));
		// One tone and a 200 ms vibration mark the hit, and with type 0 the scan screen stays
		// open.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		assertFalse(activity.isFinishing());

		StoreGoodsInfo page = Robolectric.buildActivity(StoreGoodsInfo.class, goods).setup().get();
		TextView title = (TextView) page.findViewById(R.id.title);
		Tasks.until(() -> " /婴儿配方奶粉1段".equals(title.getText().toString()));
		Tasks.settle();
	}

	@Test
	public void inviteCodeScanFillsTheRegistrationField() throws Exception {
		RegActivity registration = Robolectric.buildActivity(RegActivity.class).setup().get();
		registration.findViewById(R.id.scan_code).performClick();
		// The same request intent opens the scan screen, so its extras decide the invite-code
		// path.
		Intent request = shadowOf(registration).getNextStartedActivityForResult().intent;
		CaptureActivity activity = open(request).get();

		scan(activity, frame(activity, new QRCodeWriter().encode("INVITE42", BarcodeFormat.QR_CODE, 200, 200)),
				activity::isFinishing);
		// The scan finishes with RESULT_OK. The result is passed back to the registration screen
		// by hand.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		shadowOf(registration).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		assertEquals("INVITE42", ((TextView) registration.findViewById(R.id.invitecode)).getText().toString());
	}

	@Test
	public void resultListShowsTheGoodsForTheBarcodeAndOpensItsPage() {
		Intent intent = new Intent().putExtra("result", "6901234567892");
		ResultActivity results = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		GridView grid = ((PullToRefreshGridViewFooter) results.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		// Waits until the first item has loaded.
		Tasks.until(() -> grid.getAdapter().getItem(0) != null);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("/婴儿配方奶粉1段", ((TextView) cell.findViewById(R.id.search_item_title)).getText().toString());
		assertEquals("¥238.00", ((TextView) cell.findViewById(R.id.search_item_newprice)).getText().toString());

		// The grid has no header, so the first cell is position 0.
		grid.performItemClick(cell, 0, 0);
		Intent goods = shadowOf(results).getNextStartedActivity();
		StoreGoodsInfo page = Robolectric.buildActivity(StoreGoodsInfo.class, goods).setup().get();
		TextView title = (TextView) page.findViewById(R.id.title);
		Tasks.until(() -> " /婴儿配方奶粉1段".equals(title.getText().toString()));
		Tasks.settle();
	}

	@Test
	public void unknownBarcodeShowsNoGoods() {
		// A code the backend does not know gives the toast and shows the empty notice.
		ResultActivity results = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("result", "123")).setup().get();
		Tasks.until(() -> "没有查到该商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, results.findViewById(R.id.nocontent).getVisibility());
	}

	@Test
	public void backLeavesTheScanScreenAndReleasesTheCamera() throws Exception {
		ActivityController<CaptureActivity> controller = open(new Intent().putExtra("type", 0));
		CaptureActivity activity = controller.get();
		// The camera is captured first, so the released check is made on the same object after the
		// manager closes.
		Camera camera = camera(activity);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Pause, stop and destroy run in order after the back key, and the camera must be released
		// by the end.
		controller.pause().stop().destroy();
		assertFalse(activity.getCameraManager().isOpen());
		assertTrue(shadowOf(camera).isReleased());
	}
}
