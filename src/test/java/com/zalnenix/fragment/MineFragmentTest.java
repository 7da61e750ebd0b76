package com.zalnenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import com.zalnenix.ui.mine.FeedBack;
import com.zalnenix.ui.mine.MyAddress;
import com.zalnenix.ui.mine.MyCoupon;
import com.zalnenix.ui.mine.MyEvaluate;
import com.zalnenix.ui.mine.MyOrderNew;
import com.zalnenix.ui.mine.MyQuestion;
import com.zalnenix.ui.shop.OrderConfirmMine;
import com.zalnenix.ui.store.StoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	@Before
	public void setUp() {
		Backend.reset();
		AppConfig.cachedUserId = "";
		AppConfig.isLoggedIn = false;
		AppConfig.isDownloading = false;
		AppConfig.isUploading = true;
		new UserPrefs(RuntimeEnvironment.getApplication()).saveFirstType("1");
	}

	static MainActivity mineTab() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 4)).setup().get();
	}

	@Test
	public void loggedOutTheMenuAsksForLoginAndTheFormLogsIn() {
		MainActivity main = mineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		main.findViewById(R.id.btn_my_coupon).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		((TextView) main.findViewById(R.id.txt_username)).setText("13800138000");
		((TextView) main.findViewById(R.id.txt_pwd)).setText("123456");
		main.findViewById(R.id.btn_Login).performClick();
		LinearLayout thumbnails = main.findViewById(R.id.img_scroll);
		Tasks.until(() -> thumbnails.getChildCount() > 0);
		assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals("xiaoyu", ((TextView) main.findViewById(R.id.txt_welcome)).getText().toString());
		assertEquals(2, thumbnails.getChildCount());
		assertTrue(((TextView) main.findViewById(R.id.new_price)).getText().toString().startsWith("¥"));

		main.findViewById(R.id.btn_wait_receive).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		assertEquals(MyOrderNew.class.getName(), orders.getComponent().getClassName());
		assertEquals(3, orders.getIntExtra("type", 0));
	}

	static MainActivity loggedIn() {
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserPwd("10001", "xiaoyu", "13800138000", "小雨", "");
		AppConfig.cachedUserId = "10001";
		return mineTab();
	}

	@Test
	public void loggedInEachMenuButtonOpensItsScreen() {
		MainActivity main = loggedIn();
		LinearLayout thumbnails = main.findViewById(R.id.img_scroll);
		Tasks.until(() -> thumbnails.getChildCount() > 0);
		assertEquals("¥789.00", ((TextView) main.findViewById(R.id.new_price)).getText().toString());
		int[] buttons = {R.id.btn_to_pay, R.id.btn_wait_send, R.id.btn_wait_evaluate, R.id.btn_after_sall, R.id.btn_my_evaluate,
				R.id.btn_my_quest, R.id.btn_my_address, R.id.btn_my_coupon, R.id.btn_about_hwxiu, R.id.btn_route, R.id.btn_help};
		Class<?>[] screens = {OrderConfirmMine.class, MyOrderNew.class, MyOrderNew.class, AfterSall.class, MyEvaluate.class,
				MyQuestion.class, MyAddress.class, MyCoupon.class, AboutMe.class, StoreActivity.class, FeedBack.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (i == 0) {
				assertEquals("HW201505060001", ((OrderDetail) next.getParcelableExtra("order")).getOrdercode());
				assertEquals(2, next.getParcelableArrayListExtra("goods").size());
			}
		}
	}

	@Test
	public void headPhotoFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity main = loggedIn();
		MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
		main.findViewById(R.id.img_head).performClick();
		assertTrue(mine.cameraPopup.isShowing());
		mine.cameraPopup.getContentView().findViewById(R.id.btn_album).performClick();
		java.io.File png = java.io.File.createTempFile("album", ".png");
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
		picture.eraseColor(android.graphics.Color.RED);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(png)));
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(main).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", android.graphics.Bitmap.createScaledBitmap(picture, 150, 150, false)));
		assertEquals(150, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) main.findViewById(R.id.img_head))
				.getDrawable()).getBitmap().getWidth());
		Tasks.until(() -> "头像上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		String head = new UserPrefs(main).getUserPwd().get("head");
		assertTrue(head.startsWith("http://img.shopapp.example/upload/"));
		synchronized (Backend.start()) {
			assertEquals(head, Backend.start().state().getAsJsonArray("users").get(0).getAsJsonObject().get("userhead").getAsString());
		}
	}

	/** The device's media store, as far as MediaStore.Images.Media.insertImage and a query of its DATA column use it
	 *  (its writes go through the resolver's registered stream: ParcelFileDescriptor needs java.io opened to Robolectric). */
	public static class Media extends android.content.ContentProvider {
		final java.util.List<java.io.File> files = new java.util.ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			android.net.Uri item = android.content.ContentUris.withAppendedId(uri, files.size());
			try {
				files.add(java.io.File.createTempFile("media", ".jpg"));
				shadowOf(getContext().getContentResolver()).registerOutputStream(item, new java.io.FileOutputStream(file(item)));
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			return item;
		}

		java.io.File file(android.net.Uri uri) {
			return files.get((int) android.content.ContentUris.parseId(uri));
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {android.provider.MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {file(uri).getPath()});
			return cursor;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/jpeg";
		}
	}
}
