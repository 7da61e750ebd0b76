/*
 * Caches the views of one EvaluateAdapter row. There are two layouts, evaluated and unevaluated,
 * each with its own product image, plus a rating bar, comment texts and an evaluate button.
 */
package com.zalnenix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 用户评价ViewHolder
 */
public class EvaluateHolder {
	LinearLayout evaluatedLayout;
	LinearLayout unevaluatedLayout;
	LinearLayout imageLayout;
	ImageView evaluatedImage;//商品图片
	ImageView image;//商品图片
	RatingBar ratingBar;
	Button evaluateButton;//评价按钮
	TextView commentTitle;//评价标题
	TextView commentContent;//评价内容
	TextView name;//商品名称
	final EvaluateAdapter adapter;

	public EvaluateHolder(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}

}
