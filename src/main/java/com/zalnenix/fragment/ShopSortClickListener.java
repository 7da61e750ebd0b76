/*
 * Handles the three shop sort tabs, which sort by price, discount or count. Each tab exists twice,
 * in the inline sort bar and in the floating one, and both copies share one case. Tapping the
 * active field flips its direction and swaps the arrow icon on both copies. Tapping another field
 * switches to it using that field's stored direction. Either way, the tab is then highlighted and
 * the goods are reloaded with the new sort.
 */
package com.zalnenix.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnenix.R;

class ShopSortClickListener implements OnClickListener {
	
	final ShopFragment shopFragment;

	ShopSortClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The inline and floating buttons share a case and update both icons, so the two bars
		// always show the same state.
		case R.id.checkbox_byprice:// 按价格排序
		case R.id.checkbox_byprice_float:
			// Toggle trace: with sortField "price" and priceSortEnabled true, one tap sets it
			// false with "desc" and the top icon. A second tap sets it true with "asc" and the
			// down icon.
			if ("price".equals(shopFragment.sortField)) {
				if (shopFragment.priceSortEnabled) {
					shopFragment.priceSortEnabled = false;
					shopFragment.sortOrder = "desc";
					Drawable tabDrawableTop = shopFragment
							.getTabDrawable("top");
					shopFragment.priceButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
					shopFragment.priceFloatButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
				} else {
					shopFragment.priceSortEnabled = true;
					shopFragment.sortOrder = "asc";
					Drawable tabDrawableDown = shopFragment
							.getTabDrawable("down");
					shopFragment.priceButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
					shopFragment.priceFloatButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
				}
			} else {
				// Switching fields reuses the field's last stored direction and leaves both the
				// flag and the icons unchanged.
				shopFragment.sortField = "price";
				if (shopFragment.priceSortEnabled) {
					shopFragment.sortOrder = "asc";
				} else {
					shopFragment.sortOrder = "desc";
				}
			}
			shopFragment.selectPriceTab();
			// The sort key comes from the inline button's tag even when the floating button was
			// tapped.
			shopFragment.refreshWithSort((String) shopFragment.priceButton
					.getTag());
			break;
		// Same toggle and switch logic as price, driven by discountSortEnabled and the discount
		// buttons.
		case R.id.checkbox_bydiscount:// 按折扣排序
		case R.id.checkbox_bydiscount_float:
			if ("discount".equals(shopFragment.sortField)) {
				if (shopFragment.discountSortEnabled) {
					shopFragment.discountSortEnabled = false;
					shopFragment.sortOrder = "desc";
					Drawable tabDrawableTop = shopFragment
							.getTabDrawable("top");
					shopFragment.discountButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
					shopFragment.discountFloatButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
				} else {
					shopFragment.discountSortEnabled = true;
					shopFragment.sortOrder = "asc";
					Drawable tabDrawableDown = shopFragment
							.getTabDrawable("down");
					shopFragment.discountButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
					shopFragment.discountFloatButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
				}
			} else {
				shopFragment.sortField = "discount";
				if (shopFragment.discountSortEnabled) {
					shopFragment.sortOrder = "asc";
				} else {
					shopFragment.sortOrder = "desc";
				}
			}
			shopFragment.selectDiscountTab();
			shopFragment.refreshWithSort((String) shopFragment.discountButton
					.getTag());
			break;
		// Same toggle and switch logic as price, driven by countSortEnabled and the count buttons.
		case R.id.checkbox_bycount:// 按人数排序
		case R.id.checkbox_bycount_float:
			if ("count".equals(shopFragment.sortField)) {
				if (shopFragment.countSortEnabled) {
					shopFragment.countSortEnabled = false;
					shopFragment.sortOrder = "desc";
					Drawable tabDrawableTop = shopFragment
							.getTabDrawable("top");
					shopFragment.countButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
					shopFragment.countFloatButton.setCompoundDrawables(
							tabDrawableTop, null, null, null);
				} else {
					shopFragment.countSortEnabled = true;
					shopFragment.sortOrder = "asc";
					Drawable tabDrawableDown = shopFragment
							.getTabDrawable("down");
					shopFragment.countButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
					shopFragment.countFloatButton.setCompoundDrawables(
							tabDrawableDown, null, null, null);
				}
			} else {
				shopFragment.sortField = "count";
				if (shopFragment.countSortEnabled) {
					shopFragment.sortOrder = "asc";
				} else {
					shopFragment.sortOrder = "desc";
				}
			}
			shopFragment.selectCountTab();
			shopFragment.refreshWithSort((String) shopFragment.countButton
					.getTag());
			break;
		}
	}
	
}
