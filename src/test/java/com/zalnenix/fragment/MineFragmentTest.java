/*
 * Checks tab 4 of MainActivity logged out and logged in, against the backend. It covers logging in
 * from the tab's own form or from LoginActivity after a menu button, the screen each menu button
 * opens, and a head photo taken by camera or picked from the album, then cropped, uploaded and
 * saved. setUp resets the backend and the AppConfig flags and saves firstType as 1. mineTab, logIn
 * and loggedIn are package-visible static helpers. A logged-in tab is awaited by polling until the
 * thumbnail strip gains children.
 */
package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.LoginActivity;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.ui.mine.AboutMe;
import com.zalnenix.ui.mine.AfterSall;
import com.zalnenix.ui.mine.MediaStoreProvider;
import com.zalnenix.ui.mine.FeedBack;
import com.zalnenix.ui.mine.MyAddress;
import com.zalnenix.ui.mine.MyCoupon;
import com.zalnenix.ui.mine.MyEvaluate;
import com.zalnenix.ui.mine.MyOrderNew;
import com.zalnenix.ui.mine.MyQuestion;
import com.zalnenix.ui.shop.OrderConfirmMine;
import com.zalnenix.ui.store.StoreActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	@Before
	public void setUp() {
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.loginStateChanged = false;
		AppConfig.payResultReturned = false;
		// Each flag is set to a fixed value so that no test inherits state left by another.
		AppConfig.versionChecked = true;
		new UserPrefs(RuntimeEnvironment.getApplication()).saveFirstType("1");
	}

	static MainActivity mineTab() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 4)).setup().get();
	}

	/**
	 * Fills the username and password and clicks login on whichever screen holds those fields,
	 * either the tab's form or LoginActivity.
	 */
	static void logIn(android.app.Activity screen) {
		((TextView) screen.findViewById(R.id.txt_username)).setText("13800138000");
		((TextView) screen.findViewById(R.id.txt_pwd)).setText("123456");
		screen.findViewById(R.id.btn_Login).performClick();
	}

	@Test
	public void loggedOutTheFormLogsInAndShowsTheAccount() {
		MainActivity main = mineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		logIn(main);
		LinearLayout thumbnails = main.findViewById(R.id.img_scroll);
		Tasks.until(() -> thumbnails.getChildCount() > 0);
		assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals("xiaoyu", ((TextView) main.findViewById(R.id.txt_welcome)).getText().toString());
		// The account shows two thumbnails and this order price.
		assertEquals(2, thumbnails.getChildCount());
		assertEquals("¥789.00", ((TextView) main.findViewById(R.id.new_price)).getText().toString());
	}

	@Test
	public void loggedOutAMenuButtonLogsInFirst() {
		// The controller is kept so the main activity can be paused while LoginActivity runs and
		// resumed after its result is delivered.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 4)).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.btn_wait_send).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		controller.pause();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		logIn(screen);
		Tasks.until(screen::isFinishing);
		// The login screen's own result code and intent are handed back unchanged.
		shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		controller.resume();
		LinearLayout thumbnails = main.findViewById(R.id.img_scroll);
		Tasks.until(() -> thumbnails.getChildCount() > 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_scroll).getVisibility());
		assertEquals("xiaoyu", ((TextView) main.findViewById(R.id.txt_welcome)).getText().toString());
		main.findViewById(R.id.btn_wait_send).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		assertEquals(MyOrderNew.class.getName(), orders.getComponent().getClassName());
		// Once logged in, the same button opens MyOrderNew with type 2 instead of the login
		// screen.
		assertEquals(2, orders.getIntExtra("type", 0));
	}

	static MainActivity loggedIn() {
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨", "");
		AppConfig.cachedUserId = "10001";
		return mineTab();
	}

	@Test
	public void loggedInEachMenuButtonOpensItsScreen() {
		MainActivity main = loggedIn();
		LinearLayout thumbnails = main.findViewById(R.id.img_scroll);
		Tasks.until(() -> thumbnails.getChildCount() > 0);
		// buttons and screens are parallel arrays: the i-th button must start the i-th screen, and
		// two of the buttons both open MyOrderNew.
		int[] buttons = {R.id.btn_to_pay, R.id.btn_wait_receive, R.id.btn_wait_evaluate, R.id.btn_after_sall, R.id.btn_my_evaluate,
				R.id.btn_my_quest, R.id.btn_my_address, R.id.btn_my_coupon, R.id.btn_about_hwxiu, R.id.btn_route, R.id.btn_help};
		Class<?>[] screens = {OrderConfirmMine.class, MyOrderNew.class, MyOrderNew.class, AfterSall.class, MyEvaluate.class,
				MyQuestion.class, MyAddress.class, MyCoupon.class, AboutMe.class, StoreActivity.class, FeedBack.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the to-pay button also passes the pending order and its 2 goods as parcelables.
			if (i == 0) {
				assertEquals("HW201505060001", ((OrderDetail) next.getParcelableExtra("order")).getOrdercode());
				assertEquals(2, next.getParcelableArrayListExtra("goods").size());
			}
		}
	}

	@Test
	public void headPhotoFromTheCameraOrAlbumIsCroppedUploadedAndShown() throws Exception {
		MediaStoreProvider media = MediaStoreProvider.install();
		MainActivity main = loggedIn();
		// The fragment is looked up by its tag so the test can reach cameraPopup directly.
		MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
		main.findViewById(R.id.image_camera).performClick();
		assertTrue(mine.cameraPopup.isShowing());
		mine.cameraPopup.getContentView().findViewById(R.id.btn_takephoto).performClick();
		Intent camera = shadowOf(main).getNextStartedActivity();
		MediaStoreProvider.takePicture(main, camera);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera returns, the next intent must point at crop_cache_file.jpg in headDir,
		// and that file must already hold data.
		File shot = new File(AppConfig.headDir, "crop_cache_file.jpg");
		assertEquals(Uri.fromFile(shot), shadowOf(main).getNextStartedActivity().getData());
		assertTrue(shot.length() > 0);

		main.findViewById(R.id.img_head).performClick();
		mine.cameraPopup.getContentView().findViewById(R.id.btn_album).performClick();
		Uri picked = media.albumPicture();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(main).getNextStartedActivity();
		// Picking from the album starts the crop action on the picked URI itself.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// The crop result carries a 150 by 150 bitmap under data. The head view shows it at once,
		// before the upload's toast arrives.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertEquals(150, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_head)).getDrawable()).getBitmap().getWidth());
		Tasks.until(() -> "头像上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		String head = new UserPrefs(main).getUserInfo().get("head");
		// The URL saved in prefs must equal the first server user's userhead, which shows that the
		// upload reached the server.
		assertTrue(head.startsWith("http://img.shopapp.example/upload/"));
		synchronized (Backend.start()) {
			assertEquals(head, Backend.start().state().getAsJsonArray("users").get(0).getAsJsonObject().get("userhead").getAsString());
		}
	}
}
