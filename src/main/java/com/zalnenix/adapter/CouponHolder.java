package com.zalnenix.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠券ViewHolder
 */
final class CouponHolder {
	
	LinearLayout root;
	TextView title;//优惠券标题
	TextView date;//日期
	TextView amount;//金额
	TextView condition;//限制条件
	TextView status;//优惠券状态
	TextView useButton;//优惠券使用按钮
	
	final CouponAdapter adapter;//优惠券适配器
	
	CouponHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}

}
