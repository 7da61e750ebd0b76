/*
 * Shows the cart lines being confirmed as read-only rows. Each row gets its image through the
 * shared ImageLoader with the given options, plus the name and style. It also shows the unit price
 * and the struck-through original price, both prefixed with the yuan sign, and the quantity as "x"
 * plus qty. Rows are recycled through a holder kept in the view's tag, and there are no listeners
 * or selection state.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.CartOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CartConfirmAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only refers to the row bound most recently.
	 */
	private CartConfirmHolder viewHolder = null;
	private ArrayList<CartOrderInfo> data;
	private Context context;
	DisplayImageOptions options;
	private int cur_num = 0;// 当前数量
	private int size = 0;
	private int price_num = 0;// 金额

	public CartConfirmAdapter(Context context,ArrayList<CartOrderInfo> data,DisplayImageOptions options) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Lookups run once per new view; a recycled view returns its holder through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_confirm_item, null);
			viewHolder = new CartConfirmHolder(this);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_order);
			viewHolder.name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.style = (TextView) convertView.findViewById(R.id.goods_type);
			viewHolder.price = (TextView) convertView.findViewById(R.id.new_price);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			// setFlags replaces the paint's existing flags with the strike-through flag alone.
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.qty = (TextView) convertView.findViewById(R.id.cast_num);
	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CartConfirmHolder) convertView.getTag();
		}
		CartOrderInfo order = data.get(position);
 		ImageLoader.getInstance().displayImage(order.getPhotoaddress(),
				viewHolder.image, options);
		viewHolder.name.setText(order.getGoodsname());
		viewHolder.style.setText(order.getStylename());
		viewHolder.price.setText("\u00a5"+order.getUnitprice());
		viewHolder.oldPrice.setText("\u00a5"+order.getOriginalprice());
		viewHolder.qty.setText("x"+ order.getQty());
		return convertView;
	}

}
