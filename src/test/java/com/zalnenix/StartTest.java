/*
 * Drives a first launch under Robolectric through three screens, each built from the intent the
 * previous one recorded. The welcome activity is idled until it starts the guide. The guide's
 * pager is moved to its last page and its button is clicked. MainActivity is then built from the
 * resulting intent, any welcome dialog is closed, and the test waits for the seckill goods title
 * among the shown texts. The backend and the version flag are reset first so that earlier tests
 * leave nothing behind.
 */
package com.zalnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalnenix.config.AppConfig;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.NavActivity;
import com.zalnenix.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Android (Robolectric) builds the app and its launcher, as a user's first start goes on through the guide
 * to the main screen, whose first tab shows the seckill goods from the backend replacement. Prints the main screen's
 * visible texts and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void setUp() {
		// Backend.reset clears the shared replacement server, and versionChecked is cleared so a
		// flag left by another test does not carry into this launch.
		Backend.reset();
		AppConfig.versionChecked = false;
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheSeckillGoods() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = nextStarted(welcome);
		assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());

		NavActivity nav = Robolectric.buildActivity(NavActivity.class, next).setup().get();
		// The pager is taken as the first child of the content frame, so this cast holds only
		// while the guide's layout has the ViewPager at its root.
		ViewPager pager = (ViewPager) ((ViewGroup) nav.findViewById(android.R.id.content)).getChildAt(0);
		// With three pages the item set is 2. Idling the main looper afterwards lets the pager
		// build that page's views, so that the button search below can find them.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		find(pager, Button.class).get(0).performClick();
		// getNextStartedActivity pops the recorded intent, so each started screen is read once.
		next = shadowOf(nav).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Only showing dialogs that carry wel_btn are closed through that button, and any other
		// dialog is left alone.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.wel_btn) != null) {
				dialog.findViewById(R.id.wel_btn).performClick();
			}
		}
		View root = main.getWindow().getDecorView();
		// Tasks.until polls, because the goods title appears only after the seckill reply has come
		// back from the backend.
		Tasks.until(() -> texts(root).contains("超薄纸尿裤M码"));

		System.out.println("Main screen: " + texts(root));
		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The stream below needs the target directory; if it already exists, mkdirs returns false
		// and the result is ignored.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(!main.isFirst());
	}

	/** Lets the welcome image load and its delay pass, until the launcher starts the next screen. */
	private static Intent nextStarted(Activity activity) {
		// The one-element array lets the lambda hand the intent out, since a local captured by a
		// lambda must be effectively final.
		Intent[] next = new Intent[1];
		Tasks.until(() -> {
			// Each poll moves the main looper's clock 500 ms ahead, so a delayed post on the
			// welcome screen fires after enough polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next[0] = shadowOf(activity).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : find(root, TextView.class)) {
			// isShown drops views under hidden parents, and empty texts are skipped.
			if (view.isShown() && view.getText().length() > 0) {
				texts.add(view.getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Pre-order walk: a matching parent comes before its descendants, and children keep their
	 * index order, so get(0) is the first match in tree order.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
