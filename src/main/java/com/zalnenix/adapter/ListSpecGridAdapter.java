/*
 * Fills a grid of goods cards, each showing a name, a discount, a new price and a struck-through
 * original price over an image. The constructor builds one set of image-loader options that every
 * cell shares. getView inflates a cell and caches its views in a holder on first use, then rebinds
 * the texts, the image and a shadow overlay from the ListSpec at that position.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.spec.ListSpec;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class ListSpecGridAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ListSpec> datas;
	private ListSpecGridHolder viewHolder;
	 DisplayImageOptions options;
	
	public ListSpecGridAdapter(Context context,ArrayList<ListSpec> datas){
		this.context  = context;
		this.datas = datas;
		// Empty or failing URLs both fall back to the same placeholder, images are cached in
		// memory and on disk, and RGB_565 stores two bytes per pixel instead of the four used by
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.tempimage2)
        .showImageOnFail(R.drawable.tempimage2)
        .cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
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
		ListSpec itemSpec = datas.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.a_spec_grid_item, null);
			viewHolder = new ListSpecGridHolder(this);
			viewHolder.shadow = (LinearLayout) convertView.findViewById(R.id.shadow);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.store_item_image);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.spec_item_intro);
			viewHolder.discount = (TextView) convertView.findViewById(R.id.spec_item_discount);
			viewHolder.newPrice = (TextView) convertView.findViewById(R.id.spec_item_newprice);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.spec_item_oldprice);
			// Done once at inflation because the flag stays on the view's paint when the cell is
			// recycled.
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ListSpecGridHolder) convertView.getTag();
		}
		
		// The shadow is hidden only for the exact listed-state string; any other state, null
		// included, leaves the card covered.
		if("已上架".equals(itemSpec.getState())){
			viewHolder.shadow.setVisibility(View.GONE);
		}else{
			viewHolder.shadow.setVisibility(View.VISIBLE);
		}
		
		viewHolder.intro.setText(itemSpec.getGoodsname());
		// The discount unit is appended to the raw value, so a discount of "8.5" is shown as
		// "8.5折".
		viewHolder.discount.setText(itemSpec.getDiscount()+"折");
		viewHolder.newPrice.setText("¥" +itemSpec.getNewprice());
		viewHolder.oldPrice.setText( " ¥" +itemSpec.getOriginalprice());
		ImageLoader.getInstance().displayImage(itemSpec.getPhotoaddress(), viewHolder.image, options);
		return convertView;
	}

}
