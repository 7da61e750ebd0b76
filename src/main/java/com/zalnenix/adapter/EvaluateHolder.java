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
	LinearLayout row1;
	LinearLayout row2;
	LinearLayout replyLayout;
	ImageView avatar;//用户头像
	ImageView image;//商品图片
	RatingBar ratingBar;
	Button replyButton;//回复按钮
	TextView userName;//用户名
	TextView date;//日期
	TextView content;//评论
	final EvaluateAdapter adapter;

	public EvaluateHolder(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}

}
