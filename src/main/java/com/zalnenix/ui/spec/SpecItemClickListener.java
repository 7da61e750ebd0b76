package com.zalnenix.ui.spec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.util.CommonUtils;

class SpecItemClickListener implements AdapterView.OnItemClickListener {

	final SpecialPage activity;

	SpecItemClickListener(SpecialPage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only goods in the listed state open the detail page; others only show a toast. The
		// position maps straight to specGoods; the footer row after them opens nothing.
		if (position >= activity.specGoods.size()) {
			return;
		}
		if ( "已上架".equals(activity.specGoods.get(position).getState()) ) {
			Intent intent = new Intent(activity, StoreGoodsInfo.class);
			intent.putExtra("type", 1);
			intent.putExtra("select_goods", activity.specGoods.get(position).getGoodscode());
			activity.startActivity(intent);
		} else {
			CommonUtils.getMyToast(activity.context, "该商品已下架"); 
		}
	}

}
