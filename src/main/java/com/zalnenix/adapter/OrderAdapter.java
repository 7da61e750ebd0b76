/*
 * Renders a list of Bean entries for a pinned-section list, each entry being either an order
 * header or an order content row, told apart by its type field. getItemViewType passes that field
 * to the list, which recycles views per type and asks isItemViewTypePinned which type sticks to
 * the top while scrolling. getView binds header rows with the order code and time, and content
 * rows with the goods count, the payment total and one freshly inflated inner view per ordered
 * goods.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.Bean;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pulltorefresh.lib.PinnedSectionAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter implements PinnedSectionAdapter{
	private Context context;
	private ArrayList<Bean> data;
	private OrderHolder viewHolder;
	/**
	 * Supplied by the caller and passed to every goods image load.
	 */
	DisplayImageOptions options;

	public OrderAdapter(Context context, ArrayList<Bean> data,
			DisplayImageOptions options) {
		this.context = context;
		this.data = data;
		this.options = options;
	}

	@Override
	public int getCount() {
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
	public int getViewTypeCount() {
		// With this count, the list requires every value returned by getItemViewType to lie in the
		// range 0 to 1.
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only the header rows (Bean.SECTION) are pinned.
		return viewType == Bean.SECTION;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The cast holds because the list stores only Bean entries.
		return ((Bean) getItem(position)).type;
	}

	/**
	 * Both row types share one layout; the type only toggles which of the head and content sections
	 * is visible.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item,
					null);
			viewHolder = new OrderHolder(this);
			viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.order_content);
			viewHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.order_head);
			viewHolder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.order_item);
			viewHolder.code = (TextView) convertView.findViewById(R.id.order_code);
			viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.order_num_all);
			viewHolder.time = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.total = (TextView) convertView.findViewById(R.id.order_price_all);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderHolder) convertView.getTag();
		}
		
		Bean bean = data.get(position);
		// A type matching neither constant leaves both sections exactly as the recycled view had
		// them.
		if(bean.type == Bean.SECTION) {
			viewHolder.headLayout.setVisibility(View.VISIBLE);
			viewHolder.contentLayout.setVisibility(View.GONE);
			OrderDetail orderDetail = data.get(position).getData().getOrder();
			viewHolder.code.setText("订单号："+orderDetail.getOrdercode());
			viewHolder.time.setText(orderDetail.getAddtime());
		}else if(bean.type == Bean.ITEM) {
			viewHolder.headLayout.setVisibility(View.GONE);
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			OrderDetail entity = data.get(position).getData().getOrder();
			ArrayList<OrderGoods> orderGoods = data.get(position).getData().getOrdergoods();

			// get count of goods
			if (orderGoods != null && orderGoods.size() > 0) {
				// For example, three goods set the count text to "3", and the loop below adds
				// three inner rows.
				int goodsCount = orderGoods.size();
				viewHolder.goodsCount.setText(String.valueOf(goodsCount));
				
				//get totalPrice of one order
				viewHolder.total.setText("¥"+entity.getPaymentamount());
				

				// Clearing first keeps a recycled row from showing the goods of an order it was
				// bound to earlier.
				if (viewHolder.goodsLayout.getChildCount() > 0) {
					viewHolder.goodsLayout.removeAllViews();
				}

				for (int i = 0; i < goodsCount; i++) {
					// The holder's image, name and price fields are overwritten on each pass, so
					// after the loop they point at the last goods row; each inner view is
					// populated through them before being added.
					View goodsView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
					viewHolder.image = (ImageView) goodsView.findViewById(R.id.order_item_image);
					viewHolder.name = (TextView) goodsView.findViewById(R.id.order_item_txt);
					viewHolder.price = (TextView) goodsView.findViewById(R.id.order_item_newprice);
					viewHolder.oldPrice = (TextView) goodsView.findViewById(R.id.order_item_oldprice);
					viewHolder.name.setText(orderGoods.get(i).getGoodsname());
					viewHolder.price.setText("¥" + orderGoods.get(i).getNewprice());
					viewHolder.oldPrice.setText("¥"+orderGoods.get(i).getOriginalprice());
					ImageLoader.getInstance().displayImage(orderGoods.get(i).getPhotoaddress(), viewHolder.image,options);
					viewHolder.goodsLayout.addView(goodsView);
				}
			}
		}
		
		return convertView;
	}

}
