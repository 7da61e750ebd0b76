/*
 * Binds return entries, each a RebackOrderGoods that pairs an order with its goods list, to rows
 * showing the order code, return time, goods count and payment amount. Each bind inflates the
 * goods as new sub-rows into the row's goods layout, after clearing whatever a recycled row held.
 * These rows set no click listeners.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.RebackRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RebackAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RebackRes.RebackOrderGoods> data;
	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	private RebackHolder viewHolder;
	DisplayImageOptions options;

	public RebackAdapter(Context context, ArrayList<RebackRes.RebackOrderGoods> datas, DisplayImageOptions options) {
		this.context = context;
		this.data = datas;
		this.options = options;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null; an empty list yields no rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_reback_item, null);
			viewHolder = new RebackHolder(this);
			viewHolder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.order_item);
			viewHolder.code = (TextView) convertView.findViewById(R.id.order_code);
			viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.order_num_all);
			viewHolder.time = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.totalPrice = (TextView) convertView.findViewById(R.id.order_price_all);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RebackHolder) convertView.getTag();
		}

		RebackRes.RebackOrder detail = data.get(position).getOrder();
		ArrayList<RebackRes.RebackGoods> datas = data.get(position).getOrdergoods();
		viewHolder.code.setText("订单号：" + detail.getOrdercode());
		// The time shown is the return time from the order entry.
		viewHolder.time.setText(detail.getReturntime());
		// Without goods the count is 0 and a recycled row drops the previous entry's sub-rows.
		if (datas != null && datas.size() > 0) {
			int size = datas.size();
			viewHolder.goodsCount.setText(String.valueOf(size));
			viewHolder.totalPrice.setText("¥" + detail.getPaymentamount());
			// Cleared first so that a recycled row does not keep the previous entry's goods above
			// this one's.
			if (viewHolder.goodsLayout.getChildCount() > 0) {
				viewHolder.goodsLayout.removeAllViews();
			}
			// One sub-row per goods item binds the name, both prices, the style and the image; for
			// example, three goods give a count of "3" and three sub-rows.
			for (int index = 0; index < size; index++) {
				View view = LayoutInflater.from(context).inflate(R.layout.a_mine_reback_iteminner, null);
				viewHolder.image = (ImageView) view.findViewById(R.id.order_item_image);
				viewHolder.name = (TextView) view.findViewById(R.id.order_item_txt);
				viewHolder.price = (TextView) view.findViewById(R.id.order_item_newprice);
				viewHolder.oldPrice = (TextView) view.findViewById(R.id.order_item_oldprice);
				viewHolder.style = (TextView) view.findViewById(R.id.goods_gg);
				viewHolder.name.setText(datas.get(index).getGoodsname());
				viewHolder.price.setText("¥" + datas.get(index).getNewprice());
				viewHolder.oldPrice.setText("¥" + datas.get(index).getOriginalprice());
				viewHolder.style.setText(datas.get(index).getStylename());
				// Loads asynchronously into the sub-row's ImageView using the shared display
				// options.
				ImageLoader.getInstance().displayImage(datas.get(index).getPhotoaddress(), viewHolder.image, options);
				viewHolder.goodsLayout.addView(view);
			}
		} else {
			viewHolder.goodsCount.setText("0");
			viewHolder.totalPrice.setText("¥" + detail.getPaymentamount());
			viewHolder.goodsLayout.removeAllViews();
		}
		return convertView;
	}
}
