/*
 * Shows the guide images in a pager, one full-screen image per page, and the last page also
 * carries a button that opens the main page. The views are built in code, with no layout file.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnenix.R;

import java.util.ArrayList;

/**
 * 首次使用的引导页, 最后一页进入主页
 */
public class NavActivity extends BaseActivity implements View.OnClickListener {

	// 引导图片
	private static final int[] PAGES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<View> pages = new ArrayList<View>();
		for (int image : PAGES) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(image);
			pages.add(imageView);
		}
		// 最后一页: 进入按钮
		FrameLayout lastPage = new FrameLayout(this);
		// The last image is taken out of the list and placed under the button, so the list still
		// holds one view per page, three in all.
		lastPage.addView(pages.remove(pages.size() - 1));
		Button enterButton = new Button(this);
		enterButton.setText("立即体验");
		enterButton.setOnClickListener(this);
		// The button is wrap-sized and anchored at bottom center, and it sits on top of the image
		// because it was added second.
		lastPage.addView(enterButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pages.add(lastPage);

		ViewPager viewPager = new ViewPager(this);
		viewPager.setAdapter(new NavPagerAdapter(this, pages));
		setContentView(viewPager);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing here means Back from the main page does not return to the guide.
		finish();
	}
}
