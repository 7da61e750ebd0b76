/*
 * Records a cart item's checkbox state in CartItemAdapter's static isSelected map for its position
 * and recomputes the totals. It then reports both the sum and the saving through the adapter's
 * onChange callback. It does not redraw the list itself.
 */
package com.zalnenix.adapter;

import android.widget.CompoundButton;

/**
 * 购物车商品CheckBox点击监听器
 */
class CartItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final CartItemAdapter adapter;
	
	int position;

	/**
	 * @param position
	 */
	public CartItemCheckChangeListener(CartItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			CartItemAdapter.isSelected.put(position, true);
			adapter.setPrice();
		} else {
			CartItemAdapter.isSelected.put(position, false);
			adapter.setPrice();
		}
		// Reads price_sum and price_save only after setPrice has recomputed them for the new
		// selection.
		adapter.onChange.setPrice(String.valueOf(adapter.price_sum), String.valueOf(adapter.price_save));
	}
}
