/*
 * Opens the shop web activity the way the shop tab's banner does, then checks that it loads the
 * intent's url and keeps followed links in its own WebView. The intent is captured from
 * MainActivity rather than built by hand, so the test also covers what the banner puts into it.
 */
package com.zalnenix.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.zalnenix.R;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop web page, opened with a url: here from an ad of the shop tab's banner. */
@RunWith(RobolectricTestRunner.class)
public class ShopWebTest {

	@Before
	public void setUp() {
		Backend.reset();
	}

	@Test
	public void loadsTheUrlAndKeepsLinksInside() {
		// page 1 opens MainActivity on the tab whose banner loads from the backend; the wait below
		// lasts until its pages exist.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 1)).setup().get();
		ViewPager banner = main.findViewById(R.id.network_indicate_view).findViewById(R.id.view_pager);
		Tasks.until(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();

		ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, opened).setup().get();
		WebView view = web.findViewById(R.id.webview);
		assertEquals("http://api.shop.example/Goods!detail.html?gid=G1001", shadowOf(view).getLastLoadedUrl());
		String link = "http://api.shop.example/Goods!detail.html?gid=G1002";
		// true from shouldOverrideUrlLoading means the client handled the link itself, and the
		// last loaded url shows it went into the same view.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, shadowOf(view).getLastLoadedUrl());
		Tasks.settle();
	}
}
