package com.zalnenix.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.view.ExpandableTextView;

/**
 * 百科Holder
 */
public final class BaikeHolder {
	LinearLayout contentLayout;//内容布局
	TextView title;//名称
	ExpandableTextView summary;//摘要
	ExpandableTextView content;//正文
	TextView date;//时间
	TextView commentCount;//评论人数
	TextView likeCount;//关注人数
	TextView author;//作者
	TextView yesAnswer;
	TextView noAnswer;
	LinearLayout expandLayout;//扩展布局
	final BaikeAdapter adapter;//百科Adapter
	
	public BaikeHolder(BaikeAdapter adapter) {
		this.adapter = adapter;
	}
}
