/*
 * Handles the minus, plus and style-area clicks of one CartAdapter row. Unlike the cart item
 * variant, it writes the new quantity into the row at once, recomputes the totals and reports
 * price_sum. It sends no request. A style click loads the row's style set into the adapter's
 * shared styles list and opens the popup.
 */
package com.zalnenix.adapter;

import android.view.View;

import com.zalnenix.R;

/**
 * 订单数量点击监听器
 */
class CartQuantityClickListener implements View.OnClickListener {
	
	final CartAdapter adapter;
	
	int position;
	
	double unitPrice;

	public CartQuantityClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.unitPrice = 0;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_minus:
			adapter.cur_num = Integer.parseInt(adapter.data.get(position).getQty());
			// The count never drops below 1; at quantity 1 nothing changes.
			if (adapter.cur_num > 1) {
				adapter.cur_num--;
				unitPrice = Double.parseDouble(adapter.data.get(position).getUnitprice());
				adapter.data.get(position).setQty(String.valueOf(adapter.cur_num));
				// The row's quantity is set before setPrice, so the reported sum includes the
				// change.
				adapter.setPrice();
				adapter .onChange.setPrice(String.valueOf(adapter.price_sum));
			}
			break;

		case R.id.btn_plus:
			adapter.cur_num = Integer.parseInt(adapter.data.get(position).getQty());
			// The upper bound is whatever max_num the adapter holds; this class never sets it. For
			// example, with max_num 3 a row at 3 stays at 3.
			if (adapter.cur_num  < adapter.max_num) {
				adapter.cur_num++;
				unitPrice = Double.parseDouble(adapter.data.get(position).getUnitprice());
				adapter.data.get(position).setQty(String.valueOf(adapter.cur_num));
				adapter.setPrice();
				adapter.onChange.setPrice(String.valueOf(adapter.price_sum));
			}
			break;
		case R.id.layout_goods_type:
			// Rows with no style set do not open the popup.
			if (adapter.data.get(position).getStyleSet() != null && adapter.data.get(position).getStyleSet().size() > 0) {
				if (adapter.styles.size() > 0) {
					adapter.styles.clear();
				}
				// Built over the same styles list object that is refilled on the next line, so the
				// popup lists this row's styles.
				adapter.styleAdapter = new CartStyleAdapter(adapter,adapter.context, adapter.styles);
				adapter.styles.addAll(adapter.data.get(position).getStyleSet());
				adapter.showWindow(v,position);
			}
			break;
		default:
			break;
		}
		
	}
}
