/*
 * Binds RandomGoods entries to grid cells showing an image, title, new and old prices and a
 * discount label, with a shadow overlay on any goods whose state is set to something other than
 * "已上架". Each cell reuses its holder through the view tag, and images load through the shared
 * ImageLoader with the options given to the constructor.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.spec.RandomGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RandomGridAdapter extends BaseAdapter {

	private Context context;
	DisplayImageOptions options;
	/**
	 * Held by reference and must not be null, since getCount calls size on it directly.
	 */
	private ArrayList<RandomGoods> datas;
	private RandomGridHolder viewHolder;

	public RandomGridAdapter(Context context, ArrayList<RandomGoods> datas, DisplayImageOptions options) {
		super();
		this.context = context;
		this.datas = datas;
		this.options = options;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_search_grid_item, null);
			viewHolder = new RandomGridHolder(this);
			viewHolder.shadow = (LinearLayout) convertView.findViewById(R.id.shadow);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.search_item_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.search_item_title);
			viewHolder.newPrice = (TextView) convertView.findViewById(R.id.search_item_newprice);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.search_item_oldprice);
			// Strike-through is applied once, when the cell is created, because a recycled cell
			// keeps its paint flags.
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			viewHolder.discount = (TextView) convertView.findViewById(R.id.search_item_discount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RandomGridHolder) convertView.getTag();
		}
		RandomGoods goods = datas.get(position);
		// Shadow rule: a null state hides it, "已上架" hides it, and any other string shows it, so a
		// goods item with no state reported looks available.
		if (goods.getState() != null) {
			if ("已上架".equals(goods.getState())) {
				viewHolder.shadow.setVisibility(View.GONE);
			} else {
				viewHolder.shadow.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.shadow.setVisibility(View.GONE);
		}
		viewHolder.title.setText("/" + goods.getGoodsname());
		viewHolder.newPrice.setText("¥" + goods.getNewprice());
		viewHolder.oldPrice.setText("¥" + goods.getOriginalprice());
		// The discount is shown as its raw value followed by "折"; for example, a discount of 8.5
		// gives "8.5折".
		viewHolder.discount.setText(goods.getDiscount() + "折");
		ImageLoader.getInstance().displayImage(goods.getPhotoimages(), viewHolder.image, options);
		return convertView;
	}
}
