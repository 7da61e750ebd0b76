/*
 * Reacts to the cart's select-all toggle: for btn_select_all it passes the new checked state and
 * the number of cart items to CartItemAdapter.setCheckAll, then notifies the cart's adapter so the
 * rows redraw with their new check marks.
 */
package com.zalnenix.ui.shop;

import android.widget.CompoundButton;

import com.zalnenix.R;
import com.zalnenix.adapter.CartItemAdapter;

class CartSelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final ShoppingCart cart;

	CartSelectAllListener(ShoppingCart cart) {
		this.cart = cart;

	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.btn_select_all:
			if (isChecked) {
				CartItemAdapter.setCheckAll(cart.cartItems.size(), true);
			} else {
				CartItemAdapter.setCheckAll(cart.cartItems.size(), false);
			}
			cart.cartAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
