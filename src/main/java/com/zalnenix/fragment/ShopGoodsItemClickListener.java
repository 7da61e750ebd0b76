/*
 * Opens a shop product's page on a grid tap, but only for goods whose state marks them as on sale.
 * Any other item shows a toast instead.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.util.CommonUtils;

class ShopGoodsItemClickListener implements OnItemClickListener {

	final ShopFragment shopFragment;

	ShopGoodsItemClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (CommonUtils.checknetstate(shopFragment.activity)) {
			// The position indexes goodsList directly, with no header offset, unlike the
			// flash-sale and special-sale lists.
			if ("已上架".equals(shopFragment.goodsList.get(position).getState())) {
				Intent intent = new Intent(shopFragment.getActivity(),
						StoreGoodsInfo.class);
				intent.putExtra("type", 1);
				intent.putExtra("select_goods", shopFragment.goodsList.get(position)
						.getGoodscode());
				shopFragment.startActivity(intent);
			} else {
				// The toast text says the item has been taken off sale.
				CommonUtils.getMyToast(shopFragment.getActivity(), "该商品已下架");
			}
		}
	}
	
}
