/*
 * Caches the views of one BaikeAdapter row so a recycled row can be rebound without new lookups;
 * answer and content are ExpandableTextView instances, the rest plain layouts and text views.
 */
package com.zalnenix.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.view.ExpandableTextView;

/**
 * 百科Holder
 */
public final class BaikeHolder {
	LinearLayout imageLayout;//图片布局
	TextView title;//名称
	ExpandableTextView answer;//回答
	ExpandableTextView content;//正文
	TextView questioner;//提问人
	TextView commentCount;//评论人数
	TextView likeCount;//关注人数
	TextView questionTime;//提问时间
	TextView yesAnswer;
	TextView noAnswer;
	LinearLayout answerLayout;//回答布局
	final BaikeAdapter adapter;//百科Adapter
	
	public BaikeHolder(BaikeAdapter adapter) {
		this.adapter = adapter;
	}
}
