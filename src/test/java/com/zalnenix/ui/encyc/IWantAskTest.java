/*
 * Drives the question screen in Robolectric and then reads the backend's stored questions to check
 * what arrived. Each test opens the screen with a pqid extra, fills the EditTexts and taps send.
 * The extra is empty or absent for a new question and set for a follow-up. Photos come in through
 * the add button's popup: the helper returns the request the screen started, and the test answers
 * it with receiveResult. For album picks, a resolver cursor maps the returned Uri to a file path.
 * Server state is read while holding the server's monitor.
 */
package com.zalnenix.ui.encyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import backend.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking a question or a follow-up, as the encyclopedia tab opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class IWantAskTest {

	/**
	 * The screen under test; each test sets it, through open or by building the activity directly,
	 * before any helper touches it.
	 */
	private IWantAsk ask;

	@Before
	public void setUp() {
		Backend.reset();
		// Stores user 10001 in the preferences and in AppConfig, which is the userid the sent
		// question is later checked against.
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨妈妈", "");
		AppConfig.cachedUserId = "10001";
	}

	private void open(String pqid) {
		ask = Robolectric.buildActivity(IWantAsk.class, new Intent().putExtra("pqid", pqid)).setup().get();
	}

	private void type(int id, String text) {
		((EditText) ask.findViewById(id)).setText(text);
	}

	/** Taps the add button and the popup's button, and returns the request the screen started. */
	private Intent choose(int button) {
		ask.findViewById(R.id.add_photo).performClick();
		// The popup is not part of the activity's view tree, so it is reached through the
		// application shadow's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		// The camera and album buttons start an activity for a result; that intent is what the
		// test answers afterwards.
		return shadowOf(ask).getNextStartedActivity();
	}

	private static void writeImage(File file, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The album answers with the picture's Uri; the media store gives its file path. */
	private void pickFromAlbum(int color) throws IOException {
		Intent pick = choose(R.id.btn_album);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = File.createTempFile("album", ".png");
		writeImage(file, color);
		Uri uri = Uri.fromFile(file);
		// This cursor answers only the DATA column, at index 0, with the file's path; any other
		// column name gives -1 and moveToFirst returns true.
		shadowOf(ask.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
			}

			@Override
			public int getColumnIndex(String column) {
				return getColumnIndexOrThrow(column);
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return file.getPath();
			}

			@Override
			public void close() {
			}
		});
		// The result carries the file Uri as its data, the same Uri the cursor was registered for.
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void asksWithPhotosFromCameraAndAlbum() throws IOException {
		open("");
		type(R.id.title, "宝宝不爱喝水");
		type(R.id.content, "10个月，一天只喝几口水。");
		Intent camera = choose(R.id.btn_takephoto);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The picture is written to the path of the EXTRA_OUTPUT Uri the screen put in the capture
		// intent, and the result then returns that same Uri.
		writeImage(new File(shot.getPath()), Color.RED);
		shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(shot));
		pickFromAlbum(Color.GREEN);
		pickFromAlbum(Color.BLUE);
		LinearLayout photos = ask.findViewById(R.id.layout_photo);
		// One camera shot plus two album picks make three photos, the limit, so a fourth tap on
		// add is refused with the at-most-three toast.
		assertEquals(3, photos.getChildCount());
		ask.findViewById(R.id.add_photo).performClick();
		assertEquals("单次最多上传3张哦", ShadowToast.getTextOfLatestToast());

		// a long press deletes a photo once confirmed
		View second = photos.getChildAt(1);
		second.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The removal is waited for rather than asserted at once; two of the three photos remain,
		// and the stored question later holds exactly those two.
		Tasks.until(() -> photos.getChildCount() == 2);

		ask.findViewById(R.id.send_question).performClick();
		Tasks.until(ask::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		ShopServer server = Backend.start();
		synchronized (server) {
			JsonArray questions = server.state().getAsJsonArray("questions");
			// The newest question is the last entry of the server's questions array.
			JsonObject asked = questions.get(questions.size() - 1).getAsJsonObject();
			assertEquals("宝宝不爱喝水", asked.get("qtitle").getAsString());
			assertEquals("10001", asked.get("userid").getAsString());
			assertEquals(2, asked.getAsJsonArray("photos").size());
		}
	}

	@Test
	public void aQuestionNeedsTitleAndContentAFollowUpContent() {
		open("");
		type(R.id.content, "宝宝不爱喝水");
		ask.findViewById(R.id.send_question).performClick();
		assertEquals("信息不完整哦", ShadowToast.getTextOfLatestToast());

		open("1");
		// A non-empty pqid opens a follow-up, which hides the title row and needs only the
		// content.
		assertEquals(View.GONE, ask.findViewById(R.id.layout_title).getVisibility());
		ask.findViewById(R.id.send_question).performClick();
		assertEquals("信息不完整哦", ShadowToast.getTextOfLatestToast());
		ShopServer server = Backend.start();
		synchronized (server) {
			// Both sends were refused before reaching the server: the question lacked a title and
			// the follow-up lacked content, so the count is still the four the test expects.
			assertEquals(4, server.state().getAsJsonArray("questions").size());
		}
	}

	@Test
	public void openedWithoutAPqidAsksANewQuestion() {
		ask = Robolectric.buildActivity(IWantAsk.class).setup().get();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.layout_title).getVisibility());
		type(R.id.title, "宝宝几点睡");
		type(R.id.content, "一岁半，晚上十点才睡。");
		ask.findViewById(R.id.send_question).performClick();
		Tasks.until(ask::isFinishing);
		ShopServer server = Backend.start();
		synchronized (server) {
			JsonArray questions = server.state().getAsJsonArray("questions");
			JsonObject asked = questions.get(questions.size() - 1).getAsJsonObject();
			// Joining title, a space and pqid into one expected string checks that the stored pqid
			// is empty, since the expected text ends right after the space.
			assertEquals("宝宝几点睡 ", asked.get("qtitle").getAsString() + " " + asked.get("pqid").getAsString());
		}
	}
}
