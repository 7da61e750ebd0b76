/*
 * Runs the shop search when the soft keyboard's search action is pressed.
 */
package com.zalnenix.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class ShopEditorActionListener implements OnEditorActionListener {

	final ShopFragment shopFragment;

	ShopEditorActionListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			shopFragment.search();
		}
		// Returning false marks the event as not consumed, so the default editor handling still
		// runs after the search.
		return false;
	}
	
}
