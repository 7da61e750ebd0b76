/*
 * Applies a chosen style name to a CartAdapter row in memory, with no server request. It then
 * redraws the cart and closes the popup. The style comes from the adapter's shared styles list at
 * the picked index.
 */
package com.zalnenix.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 购物车类型点击监听器
 */
class CartPopupItemClickListener implements AdapterView.OnItemClickListener {
	
	final CartAdapter adapter;//购物车适配器
	
	final int position;//位置
	
	final PopupWindow popupWindow;//下拉框

	CartPopupItemClickListener(CartAdapter adapter, int position,
			PopupWindow popupWindow) {
		this.adapter = adapter;
		this.position = position;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int styleIndex,
			long id) {
		String styleName = adapter.styles.get(styleIndex).getStylename();
		// Only the style name changes; the row's prices and quantity stay as they were.
		adapter.data.get(position).setStylename(styleName);
		// Redraws the cart before closing the popup so the row shows the new style name.
		adapter.notifyDataSetChanged();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
