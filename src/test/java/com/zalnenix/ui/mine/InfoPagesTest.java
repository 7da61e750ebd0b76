/*
 * Opens each information screen, fetches the page its web view was told to load, and checks the
 * page text for the screen's heading. The My question screen is only checked for its title.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	/** The page the screen's web view loads, as the backend replacement serves it. */
	static String page(Class<? extends Activity> screen) throws Exception {
		WebView web = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webview);
		// The shadow web view only records the loaded URL, so the test opens that URL with
		// java.net.URL and decodes the bytes as UTF-8.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void eachScreenLoadsItsPageAndMyQuestionOpens() throws Exception {
		assertTrue(page(AboutMe.class).contains("关于我们"));
		assertTrue(page(FeedBack.class).contains("帮助与反馈"));
		assertTrue(page(FaqActivity.class).contains("常见问题"));
		assertTrue(page(Helps.class).contains("帮助与反馈"));
		MyQuestion questions = Robolectric.buildActivity(MyQuestion.class).setup().get();
		// The title bar text must equal the my_question string resource.
		assertEquals(questions.getString(R.string.my_question), ((TextView) questions.findViewById(R.id.title_text)).getText().toString());
	}
}
