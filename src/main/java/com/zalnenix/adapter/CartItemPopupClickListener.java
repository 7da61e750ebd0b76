/*
 * Handles a style pick in a cart item's popup. It reads the chosen style's name and number from
 * the adapter's shared styles list. It starts a StyleUpdateTask that asks the server to change the
 * row's style, then closes the popup at once. The popup does not wait for the reply.
 */
package com.zalnenix.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 购物车商品类型点击监听
 */
class CartItemPopupClickListener implements AdapterView.OnItemClickListener {
	
	final CartItemAdapter adapter;//购物车商品适配器
	
	final int position;
	
	final PopupWindow popupWindow;//下拉框
	
	CartItemPopupClickListener(CartItemAdapter adapter, int position,
			PopupWindow popupWindow) {
		this.adapter = adapter;
		this.position = position;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int styleIndex,
			long id) {
		String styleName = adapter.styles.get(styleIndex).getStylename();
		String styleNumber = adapter.styles.get(styleIndex).getStylenumber();
		// Request type 4128 sends the style number. The task keeps styleName and styleIndex so
		// that, on a successful reply, it can copy that style's name, prices and inventory into
		// the row.
		StyleUpdateTask styleUpdate = new StyleUpdateTask(adapter,4128,position,styleName,styleIndex);
		styleUpdate.execute(new String[]{styleNumber});
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
