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

	public CartStyleAdapter(CartAdapter adapter, Context context, ArrayList arrayList) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.styles = arrayList;
	}

	@Override
	public int getCount() {
		return styles.size();
	}

	@Override
	public Object getItem(int add) {
		return styles.get(add);
	}

	@Override
	public long getItemId(int add) {
		return add;
	}

	@Override
	public View getView(int add, View view, ViewGroup arg2) {
		CartStyleHolder h = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_item_poptype, null);
			h = new CartStyleHolder(this);
			view.setTag(h);
			h.nameText = (TextView) view.findViewById(R.id.pop_item);
		} else {
			h = (CartStyleHolder) view.getTag();
		}
		ProStyle group = styles.get(add);
		h.nameText.setTextColor(Color.BLACK);
		h.nameText.setText(group.getStylename());
		return view;
	}

	public void setList(ArrayList<ProStyle> groups) {
		this.styles = groups;
	}
}
