/*
 * Opens a flash-sale item's product page when its list row is tapped. Rows whose status marks them
 * as ended are skipped.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnenix.ui.shop.StoreGoodsInfo;

class SecKillItemClickListener implements OnItemClickListener {

	final SecKillFragment secKillFragment;

	SecKillItemClickListener(SecKillFragment secKillFragment) {
		this.secKillFragment = secKillFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the list header, so data rows are shifted by one: position 3 reads goodsList
		// index 2.
		if (position != 0) {
			// An ended item opens nothing and gives no feedback.
			if (!"已结束".equals(secKillFragment.goodsList.get(position - 1).getStatus())) {
				Intent intent = new Intent(secKillFragment.getActivity(),
						StoreGoodsInfo.class);
				intent.putExtra("type", 1);
				intent.putExtra("select_goods", secKillFragment.goodsList.get(position - 1)
						.getGoodscode());
				secKillFragment.startActivity(intent);
			}
		}
	}
}
