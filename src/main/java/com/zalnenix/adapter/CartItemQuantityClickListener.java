/*
 * Handles the minus, plus and style-area clicks of one cart item row. A quantity click does not
 * change the row directly. It puts the new count in the adapter's cur_num and sends it with a
 * StyleUpdateTask of type 4121, whose success handler writes it into the row. A style click loads
 * the row's style set into the adapter's shared styles list and opens the popup.
 */
package com.zalnenix.adapter;

import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

/**
 * 购物车商品数量点击监听器
 */
class CartItemQuantityClickListener implements View.OnClickListener {
	
	int position;
	
	int unitPrice;
	
	final CartItemAdapter adapter;

	public CartItemQuantityClickListener(CartItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.unitPrice = 0;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_minus:
			// Integer.parseInt throws NumberFormatException if the stored quantity is not a plain
			// integer.
			adapter.cur_num = Integer.parseInt(adapter.data.get(position).getQty());
			// The count never drops below 1; at quantity 1 no request is sent.
			if (adapter.cur_num > 1) {
				adapter.cur_num--;
				StyleUpdateTask styleUpdate = new StyleUpdateTask(adapter,4121,position,"",0);
				styleUpdate.execute(new String[]{String.valueOf(adapter.cur_num)});
			}
			break;

		case R.id.btn_plus:
			adapter.cur_num = Integer.parseInt(adapter.data.get(position).getQty());
			adapter.max_inum = Integer.parseInt(adapter.data.get(position).getMaximum());
			adapter.inventory = Integer.parseInt(adapter.data.get(position).getInventory());
			// A positive maximum caps the count; otherwise the cap is the inventory. For example,
			// maximum 0 and inventory 5 give max_num 5.
			if (adapter.max_inum > 0) {
				adapter.max_num = adapter.max_inum;
			} else {
				adapter.max_num = Integer.parseInt(adapter.data.get(position).getInventory());
			}
			// Both checks must pass. With qty 3, inventory 10 and maximum 3, the second check
			// fails and the per-user limit toast shows. With qty 5 and inventory 5, the stock
			// toast shows.
			if (adapter.cur_num < adapter.inventory) {
				if (adapter.cur_num  < adapter.max_num) {
					adapter.cur_num++;
					StyleUpdateTask styleUpdate = new StyleUpdateTask(adapter,4121,position,"",0);
					styleUpdate.execute(new String[]{String.valueOf(adapter.cur_num)});
				} else {
					// When the cap comes from inventory alone, reaching it shows nothing here.
					if (adapter.max_inum > 0) {
						CommonUtils.getMyToast(adapter.context, "该商品一位用户只能秒杀"+adapter.max_inum+"件");
					}
				}
			}else {
				CommonUtils.getMyToast(adapter.context, "库存不足");
			}
			break;
		case R.id.layout_goods_type:
			// Rows with no style set do not open the popup.
			if (adapter.data.get(position).getStyleSet() != null && adapter.data.get(position).getStyleSet().size() > 0) {
				if (adapter.styles.size() > 0) {
					adapter.styles.clear();
				}
				// The style adapter wraps the same styles list object that is refilled on the next
				// line, so it shows this row's styles.
				adapter.styleAdapter = new CartItemStyleAdapter(adapter,adapter.context, adapter.styles);
				adapter.styles.addAll(adapter.data.get(position).getStyleSet());
				adapter.showWindow(v,position);
			}
			break;
		default:
			break;
		}
		
	}
}
