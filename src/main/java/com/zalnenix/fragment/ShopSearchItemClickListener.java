/*
 * Opens search results for a tapped search-history entry.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnenix.ui.SearchInfoA;

class ShopSearchItemClickListener implements OnItemClickListener {

	final ShopFragment shopFragment;

	ShopSearchItemClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The keyboard and cursor are cleared before leaving, so the search box does not stay
		// active when the user returns.
		shopFragment.hideKeyboard();
		shopFragment.searchEdit.setCursorVisible(false);
		Intent intent = new Intent(shopFragment.getActivity(), SearchInfoA.class);
		// The history list is indexed by position directly, so its order must match the adapter's
		// rows.
		intent.putExtra("search_name", shopFragment.searchHistory.get(position));
		shopFragment.startActivity(intent);
	}
	
}
