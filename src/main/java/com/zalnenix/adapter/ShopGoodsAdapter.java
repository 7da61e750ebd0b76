/*
 * Binds store goods to grid cells. getView inflates or reuses a cell and fills the name, discount,
 * new price, struck-through old price and image. A shadow overlay is shown over goods that are not
 * listed. The holder is kept as the cell's tag for recycling.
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
import com.zalnenix.pojo.shop.StoreGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopGoodsAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<StoreGoods> datas;
	/**
	 * Overwritten each time getView runs, so it refers only to the cell bound most recently.
	 */
	private ShopGoodsHolder viewHolder;
	DisplayImageOptions options;

	public ShopGoodsAdapter(Context context, ArrayList<StoreGoods> datas, DisplayImageOptions options) {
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
			view = LayoutInflater.from(context).inflate(R.layout.a_spec_grid_item, null);
			viewHolder = new ShopGoodsHolder(this);
			viewHolder.shadow = (LinearLayout) view.findViewById(R.id.shadow);
			viewHolder.image = (ImageView) view.findViewById(R.id.store_item_image);
			viewHolder.intro = (TextView) view.findViewById(R.id.spec_item_intro);
			viewHolder.discount = (TextView) view.findViewById(R.id.spec_item_discount);
			viewHolder.newPrice = (TextView) view.findViewById(R.id.spec_item_newprice);
			viewHolder.oldPrice = (TextView) view.findViewById(R.id.spec_item_oldprice);
			// Applied once at inflation, since recycled cells keep the strike-through paint.
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ShopGoodsHolder) view.getTag();
		}

		StoreGoods goods = datas.get(position);
		//判断是否已上架
		if ("已上架".equals(goods.getState())) {
			// Listed goods hide the overlay. Any other state, including null, shows it, and both
			// branches are needed because cells are recycled.
			viewHolder.shadow.setVisibility(View.GONE);
		} else {
			viewHolder.shadow.setVisibility(View.VISIBLE);
		}

		viewHolder.intro.setText(goods.getGoodsname());
		// The discount gets the "折" suffix; for example, 8.5 shows as "8.5折".
		viewHolder.discount.setText(goods.getDiscount() + "折");
		viewHolder.newPrice.setText("¥" + goods.getNewprice());
		// The old price has a leading space before the currency sign, unlike the new price.
		viewHolder.oldPrice.setText(" ¥" + goods.getOriginalprice());
		// The image loads through the shared ImageLoader instance with the options given to the
		// constructor.
		ImageLoader.getInstance().displayImage(goods.getPhotoaddress(), viewHolder.image, options);
		
		return view;
	}

}
