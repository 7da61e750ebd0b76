/*
 * Opens the goods detail screen for an item tapped on the search screen, passing type 1 and that
 * item's goods code. Unlike the results screen, it does not check the item's state first.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnenix.ui.shop.StoreGoodsInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, StoreGoodsInfo.class);
		intent.putExtra("type", 1);
		intent.putExtra("select_goods", activity.goodsList.get(position).getGoodscode());
		activity.startActivity(intent);
	}

}
