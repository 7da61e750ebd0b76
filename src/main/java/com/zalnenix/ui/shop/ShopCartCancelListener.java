package com.zalnenix.ui.shop;

import android.content.DialogInterface;

/**
 * Button handler for a shopping cart dialog that just cancels the dialog, leaving the cart and
 * deleteItemId untouched.
 */
class ShopCartCancelListener implements DialogInterface.OnClickListener {

	final ShoppingCart cart;

	ShopCartCancelListener(ShoppingCart cart) {
		this.cart = cart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
