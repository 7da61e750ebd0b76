/*
 * Shows orders as sections: each order's header row shows its code and time, and its single item
 * row shows the goods count, the payment amount and one inflated row per good. Both row kinds
 * recycle views through a holder stored as the view's tag, and one holder field per kind is reused
 * across calls. The section index picks the matching entry from both orders and orderGoods.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pulltorefresh.lib.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderSectionedAdapter extends SectionedBaseAdapter {
	private Context context;
	/**
	 * Holder of the header bound last; reassigned on every getSectionHeaderView call.
	 */
	private OrderSectionedHeaderHolder viewHolderSection = null;
	/**
	 * Holder of the item row bound last; after binding, its image, name and price fields point at
	 * the last good inflated.
	 */
	private OrderSectionedHolder viewHolderItem = null;
	DisplayImageOptions options;
	/**
	 * orders and orderGoods are parallel lists: index i of each belongs to the same
	 * order, so both must have the same length.
	 */
	private ArrayList<OrderDetail> orders;
	private ArrayList<ArrayList<OrderGoods>> orderGoods;

	public OrderSectionedAdapter(Context context, ArrayList<OrderDetail> orders, ArrayList<ArrayList<OrderGoods>> orderGoods,
			DisplayImageOptions options) {
		this.context = context;
		this.orders = orders;
		this.orderGoods = orderGoods;
		this.options = options;
	}

	@Override
	public Object getItem(int section, int position) {
		// Nothing looks items up by position; getItemView reads the lists directly.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getCountForSection(int section) {
		// One item per order: all of an order's goods sit inside that single row.
		return 1;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		View view;
		ArrayList<OrderGoods> list;
		if (convertView == null) {
			// Inflated with a null parent, so the layout root's own layout attributes are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_content, null);
			viewHolderItem = new OrderSectionedHolder(this);
			viewHolderItem.contentLayout = (LinearLayout) view.findViewById(R.id.order_content);
			viewHolderItem.headLayout = (RelativeLayout) view.findViewById(R.id.order_head);
			viewHolderItem.goodsLayout = (LinearLayout) view.findViewById(R.id.order_item);
			viewHolderItem.goodsCount = (TextView) view.findViewById(R.id.order_num_all);
			viewHolderItem.totalPrice = (TextView) view.findViewById(R.id.order_price_all);
			view.setTag(viewHolderItem);
		} else {
			view = convertView;
			viewHolderItem = (OrderSectionedHolder) view.getTag();
		}
		OrderDetail order = orders.get(section);
		list = orderGoods.get(section);
		// A null or empty goods list shows 0 and drops the recycled row's previous goods.
		if (list!=null && list.size() > 0) {
			int size = list.size();
			viewHolderItem.goodsCount.setText(String.valueOf(size));
			viewHolderItem.totalPrice.setText("¥"+order.getPaymentamount());
			// A recycled row still holds its old goods; without this clear, an order of 2 goods
			// shown in a row that had 3 would list 5.
			if (viewHolderItem.goodsLayout.getChildCount() > 0) {
				viewHolderItem.goodsLayout.removeAllViews();
			}
			for (int j = 0; j < size; j++) {
				// Goods rows are inflated anew on every bind, not recycled.
				View goodsView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
				viewHolderItem.image = (ImageView) goodsView.findViewById(R.id.order_item_image);
				viewHolderItem.name = (TextView) goodsView.findViewById(R.id.order_item_txt);
				viewHolderItem.price = (TextView) goodsView.findViewById(R.id.order_item_newprice);
				viewHolderItem.oldPrice = (TextView) goodsView.findViewById(R.id.order_item_oldprice);
				viewHolderItem.name.setText(list.get(j).getGoodsname());
				viewHolderItem.price.setText("¥"+list.get(j).getNewprice());
				viewHolderItem.oldPrice.setText("¥"+list.get(j).getOriginalprice());
				// The image loads asynchronously with the adapter's display options.
				ImageLoader.getInstance().displayImage(list.get(j).getPhotoaddress(), viewHolderItem.image, options);
				viewHolderItem.goodsLayout.addView(goodsView);
			}
		} else {
			viewHolderItem.goodsCount.setText("0");
			viewHolderItem.totalPrice.setText("¥"+order.getPaymentamount());
			viewHolderItem.goodsLayout.removeAllViews();
		}

		return view;
	}

	/**
	 * Section count follows orders only; orderGoods must have at least as many entries.
	 */
	@Override
	public int getSectionCount() {
		return orders.size();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_title, null);
			viewHolderSection = new OrderSectionedHeaderHolder(this);
			viewHolderSection.code = (TextView) view.findViewById(R.id.order_code);
			viewHolderSection.time = (TextView) view.findViewById(R.id.order_time);
			view.setTag(viewHolderSection);
		} else {
			view = convertView;
			viewHolderSection = (OrderSectionedHeaderHolder) view.getTag();
		}

		OrderDetail order = orders.get(section);
		// The code follows a fixed label; the add time is shown as the string it arrives in.
		viewHolderSection.code.setText("订单号：" + order.getOrdercode());
		viewHolderSection.time.setText(order.getAddtime());
		return view;
	}

}
