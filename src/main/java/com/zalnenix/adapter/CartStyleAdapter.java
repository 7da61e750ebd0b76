/*
 * Lists a CartAdapter row's style names in the popup. It reads from a style list it shares with
 * the cart adapter, so refilling that list changes what it shows. Rows follow the convertView
 * pattern: a row is inflated and tagged with a holder once, then reused.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.shop.ProStyle;

import java.util.ArrayList;

/**
 * 购物车类型适配器
 */
class CartStyleAdapter extends BaseAdapter {

	final CartAdapter adapter;//购物车适配器
	
	private ArrayList<ProStyle> styles;//类型集合
	
	private Context context;

	public CartStyleAdapter(CartAdapter adapter, Context context, ArrayList<ProStyle> styles) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.styles = styles;
	}

	@Override
	public int getCount() {
		return styles.size();
	}

	@Override
	public Object getItem(int position) {
		return styles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CartStyleHolder holder = null;
		// Inflates only when no recycled row is passed in. The holder travels as the view tag so
		// later binds skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_item_poptype, null);
			holder = new CartStyleHolder(this);
			view.setTag(holder);
			holder.nameText = (TextView) view.findViewById(R.id.pop_item);
		} else {
			holder = (CartStyleHolder) view.getTag();
		}
		// Reads by position, so the list must not shrink while the popup is showing.
		ProStyle style = styles.get(position);
		holder.nameText.setTextColor(Color.BLACK);
		holder.nameText.setText(style.getStylename());
		return view;
	}

	/**
	 * Swaps the list reference only; nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<ProStyle> styles) {
		this.styles = styles;
	}
}
