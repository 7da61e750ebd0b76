/*
 * Builds each tile as a bare ImageView in code, keeps its holder as the view's tag, and on every
 * bind loads the album's file address into it. The list is held by reference, so changes its owner
 * makes show after notifyDataSetChanged.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnenix.pojo.shop.ShopTopAlbum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid adapter for the shop tab's ad tiles: one image per ShopTopAlbum.
 */
public class ShopGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ShopTopAlbum> datas;
	/**
	 * Shared field, reassigned to the holder of whichever tile was bound last.
	 */
	private ShopGridHolder viewHolder;
	DisplayImageOptions options;

	public ShopGridAdapter(Context context, ArrayList<ShopTopAlbum> datas, DisplayImageOptions options) {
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			viewHolder = new ShopGridHolder(this);
			viewHolder.image = new ImageView(context);
			// FIT_XY stretches the image to fill the tile, ignoring its aspect ratio.
			viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each tile is 80dp high and as wide as its column.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					context.getResources().getDisplayMetrics());
			// applyDimension multiplies by the screen density: 80dp is 160 px at density 2.0.
			viewHolder.image.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height));
			view = viewHolder.image;
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ShopGridHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage(datas.get(position).getFileaddress(), viewHolder.image, options);
		return view;
	}

}
