/*
 * Gson TypeToken subclass that captures the generic type List<Coupon> for parsing coupon lists.
 */
package com.zalnenix.ui.mine;

import com.zalnenix.pojo.mine.Coupon;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyCouponListTypeToken extends TypeToken<List<Coupon>> {

	final MyCoupon myCoupon;

	MyCouponListTypeToken(MyCoupon myCoupon) {
		this.myCoupon = myCoupon;
	}

}
