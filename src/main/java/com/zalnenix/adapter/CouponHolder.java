package com.zalnenix.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠券ViewHolder
 */
final class CouponHolder {
	
	LinearLayout root;
	TextView period;//有效期
	TextView code;//号码
	TextView amount;//金额
	TextView state;//优惠券状态
	TextView condition;//限制条件
	TextView name;//优惠券名称
	
	/**
	 * Owning adapter, fixed at construction; the view fields are assigned afterwards.
	 */
	final CouponAdapter adapter;//优惠券适配器
	
	CouponHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}

}
