/*
 * Handles clicks on the StoreGoodsInfo screen: opening the cart, adding to the cart, and stepping
 * the quantity shown in numView. Every click first parses numView's text, so it must hold an
 * integer. Cart actions require info.isLogin() and send a logged-out user to LoginActivity. The
 * stepper keeps the number at least 1 and below both inventory and stockLimit, which
 * StyleCheckedListener sets when a style is picked.
 */
package com.zalnenix.ui.shop;

import android.content.Intent;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.net.ShopTask;
import com.zalnenix.ui.LoginActivity;
import com.zalnenix.util.CommonUtils;

class GoodsInfoClickListener implements View.OnClickListener {

	final StoreGoodsInfo info;

	GoodsInfoClickListener(StoreGoodsInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		info.quantity = info.numView.getText().toString();
		int number = Integer.parseInt(info.quantity);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_shopcart:
			if (info.isLogin()) { // login and go to shoppingcart
				intent = new Intent(info, ShoppingCart.class);
				info.startActivity(intent);
			} else {
				intent = new Intent(info, LoginActivity.class);
				info.startActivity(intent);
			}
			break;
		case R.id.btn_add_shopcart:
			if (info.isLogin()) {
				if (info.inventory > 0) { // has stock add cart
					if (info.goodsDetail != null) {
						// The request carries goods, style, price, typed quantity and promotion
						// code, with StoreGoodsInfo as callback; nothing is sent while goodsDetail
						// is null.
						new ShopTask(info.context, info, 4114)
								.execute(info.goodsDetail.getGoodscode(),
										info.styleCode, info.goodsDetail
												.getGoodstypecode(),
										info.goodsDetail.getPhotoaddress(),
										info.goodsDetail.getBrandcode(),
										info.stylePrice,
										info.numView.getText().toString(),
										info.promotionCode
								);
					}

				} else {
					CommonUtils.getMyToast(info.context, "库存不足");
				}
			} else {
				intent = new Intent(info, LoginActivity.class);
				info.startActivity(intent);
			}
			break;
		case R.id.btn_minus:
			if (number > 1) {
				number--;
				info.numView.setText(String.valueOf(number));
			}
			break;
		case R.id.btn_plus:
			// Example: inventory 5, stockLimit 2, number 2 passes the stock check but fails the
			// limit check, so a limit toast shows instead of 3.
			if (number < info.inventory) {
				if (number < info.stockLimit) {
					number++;
					info.numView.setText(String.valueOf(number));
				} else {
					if (info.maximum == 1) {
						CommonUtils.getMyToast(info.context, "超低价同类商品一位用户只能秒杀1件");
					} else if (info.maximum > 1) {
						CommonUtils.getMyToast(info.context, "该商品一位用户只能秒杀"
								+ info.maximum + "件");
					} else {
						CommonUtils.getMyToast(info.context, "库存不足");
					}
				}
			} else {
				CommonUtils.getMyToast(info.context, "库存不足");
			}
			break;
		default:
			break;
		}
	}
}
