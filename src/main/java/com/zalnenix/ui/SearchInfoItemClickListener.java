/*
 * Opens the goods detail screen for a tapped search result, passing type 1 and the item's goods
 * code. This happens only when the item's state equals the expected listed-state string; any other
 * state gets a toast.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.util.CommonUtils;

class SearchInfoItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchInfoA activity;

	SearchInfoItemClickListener(SearchInfoA activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The constant is compared first, so a null state falls to the toast instead of throwing.
		if("已上架".equals(activity.goodsList.get(position).getState())){
			Intent intent = new Intent(activity, StoreGoodsInfo.class);
			intent.putExtra("type", 1);
			intent.putExtra("select_goods", activity.goodsList.get(position).getGoodscode());
			activity.startActivity(intent);
		}else {
			CommonUtils.getMyToast(activity.context, "该商品已下架");
		}
	}

}
