/*
 * Keeps CartAdapter's static isSelected map in step with a row's checkbox. It records the new
 * state for its position, updates item enabling and recomputes the price through the adapter, then
 * reports the sum and redraws the list.
 */
package com.zalnenix.adapter;

import android.widget.CompoundButton;

/**
 * CheckBox改变监听器
 */
class CartCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final CartAdapter adapter;
	
	int position;

	/**
	 * @param position
	 */
	public CartCheckChangeListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			CartAdapter.isSelected.put(position, true);
			adapter.setItemEnable(true);
			adapter.setPrice();
		} else {
			CartAdapter.isSelected.put(position, false);
			adapter.setItemEnable(false);
			adapter.setPrice();
		}
		// Runs after setPrice, so price_sum already includes or excludes this row.
		adapter.onChange.setPrice(String.valueOf(adapter.price_sum));
		adapter.notifyDataSetChanged();
	}
}
