/*
 * Shows special-sale goods as rows with an image, a name and a price. getView inflates a row or
 * reuses a recycled one through the holder stored in its tag. It then fills the texts and loads
 * the image with the shared ImageLoader.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.spec.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpecialSellAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Goods> datas;
	/**
	 * Reassigned on every getView call, so it tracks only the latest bound row.
	 */
	private SpecialSellHolder viewHolder;
	DisplayImageOptions options;

	public SpecialSellAdapter(Context context, ArrayList<Goods> datas, DisplayImageOptions options) {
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
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.f_specialsell_item, null);
			viewHolder = new SpecialSellHolder(this);
			viewHolder.image = (ImageView) view.findViewById(R.id.special_img);
			viewHolder.title = (TextView) view.findViewById(R.id.f_spec_txt_title);
			// The price is shown in the view whose id is f_spec_txt_discount.
			viewHolder.price = (TextView) view.findViewById(R.id.f_spec_txt_discount);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (SpecialSellHolder) view.getTag();
		}	
		
		Goods goods = datas.get(position);
		viewHolder.title.setText(goods.getGoodsname());
		// The new price is followed by "元" and a space; for example, 99 shows as "99元 ".
		viewHolder.price.setText(goods.getNewprice() + "元 ");
			
		ImageLoader.getInstance().displayImage(goods.getPhotoaddress(), viewHolder.image, options);
		
		return view;
	}

}
