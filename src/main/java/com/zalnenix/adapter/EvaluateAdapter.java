/*
 * Binds a list of ordered goods to review rows, each showing either a prompt to write a review or
 * the finished review with its rating and photos. getView inflates one row layout when there is no
 * view to reuse, caches its child views in an EvaluateHolder stored as the row's tag, and then
 * chooses which of the two sections to show from the item's comment state. Every row's button
 * carries its position as a tag and shares the single click listener passed to the constructor, so
 * that listener reads the tag to find the tapped item.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.MyEvaluateRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<MyEvaluateRes.OrderGoodsInfo> data;
	private DisplayImageOptions options;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound at that
	 * moment.
	 */
	private EvaluateHolder viewHolder;
	private OnClickListener onClick;

	public EvaluateAdapter(Context context, ArrayList<MyEvaluateRes.OrderGoodsInfo> data,
			DisplayImageOptions options, OnClickListener onClick) {
		super();
		this.context = context;
		this.data = data;
		this.options = options;
		this.onClick = onClick;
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
		if (convertView == null) {
			viewHolder = new EvaluateHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.a_mine_evaluate_item_eva, null);
			viewHolder.evaluatedLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_eva);
			viewHolder.unevaluatedLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_noeva);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.goods_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.goodsname);
			viewHolder.evaluateButton = (Button) convertView
					.findViewById(R.id.write_evaluate);
			viewHolder.evaluatedImage = (ImageView) convertView
					.findViewById(R.id.goods_img_evaluate);
			viewHolder.commentTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.commentContent = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_img);
			viewHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rat);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EvaluateHolder) convertView.getTag();
		}
		
		MyEvaluateRes.OrderGoodsInfo entity = data.get(position);
	
		// Only the exact pending-comment state string shows the write-review section; any other
		// value, null included, is treated as already reviewed.
		if ("待评论".equals(entity.getCommentstate())) {
			ImageLoader.getInstance().displayImage(entity.getPhotoaddress(),
					viewHolder.image, options);
			viewHolder.name.setText(entity.getGoodsname());
			viewHolder.unevaluatedLayout.setVisibility(View.VISIBLE);
			viewHolder.evaluatedLayout.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(entity.getPhotoaddress(),
					viewHolder.evaluatedImage, options);
			viewHolder.commentTitle.setText(entity.getCommenttitle());
			viewHolder.commentContent.setText(entity.getCommentcontent());
			// An empty score leaves the rating bar untouched; any other text goes through
			// Float.parseFloat, which throws NumberFormatException for non-numeric text.
			if(!"".equals(entity.getScore())) {
				float rat = Float.parseFloat(entity.getScore());
				viewHolder.ratingBar.setRating(rat);
			}
			viewHolder.evaluatedLayout.setVisibility(View.VISIBLE);
			viewHolder.unevaluatedLayout.setVisibility(View.GONE);
		}
	
		// Set on every bind, not only at inflation, because a recycled button would otherwise
		// report the position of the item it showed before.
		viewHolder.evaluateButton.setTag(position);
		viewHolder.evaluateButton.setOnClickListener(onClick);
		
		int imgCount = entity.getCommentimage().length;
		// recycled rows may still hold images of another item
		if (viewHolder.imageLayout.getChildCount() > 0) {
			viewHolder.imageLayout.removeAllViews();
		}
		if (imgCount > 0) {
			// Adds one square thumbnail per comment image URL, so three URLs give three views in
			// the same order.
			for (int i = 0; i < imgCount; i++) {
				ImageView img = new ImageView(context);
				// Converts 70 dp to pixels for the current screen, for example 140 px at a density
				// of 2.0; the margins set below are raw pixels, not dp.
				int imgsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
						context.getResources().getDisplayMetrics());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgsize, 
						imgsize);

				img.setScaleType(ImageView.ScaleType.FIT_XY);
				params.setMargins(5, 0, 5, 0);
				img.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(entity.getCommentimage()[i], img, options);
				viewHolder.imageLayout.addView(img);
			}
		}
		
		return convertView;
	}
}
