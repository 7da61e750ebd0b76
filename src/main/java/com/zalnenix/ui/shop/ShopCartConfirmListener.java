package com.zalnenix.ui.shop;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnenix.net.ShopTask;

/**
 * Confirm handler for a cart dialog: when cart.deleteItemId is non-empty it starts a ShopTask with
 * that id and the cart as callback; an empty id sends nothing.
 */
class ShopCartConfirmListener implements DialogInterface.OnClickListener {

	final ShoppingCart cart;
	final Context context;

	ShopCartConfirmListener(ShoppingCart cart, Context context) {
		this.cart = cart;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (!"".equals(cart.deleteItemId)) {
			new ShopTask(context, cart, 4116)
					.execute(cart.deleteItemId);
		}
	}

}
