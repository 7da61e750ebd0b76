/*
 * Routes taps on the profile page's buttons to their screens. Each tap is first gated on
 * CommonUtils.checknetstate and then on the fragment's isLogin flag. When logged in, the tapped
 * view id picks a target activity and its extras, and a single startActivity call launches
 * whatever intent was built. When logged out, every listed button opens LoginActivity for a result
 * instead. The listener reads the fragment's activity, isLogin and orderInfoList fields directly.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnenix.R;
import com.zalnenix.ui.LoginActivity;
import com.zalnenix.ui.mine.AboutMe;
import com.zalnenix.ui.mine.AfterSall;
import com.zalnenix.ui.mine.FeedBack;
import com.zalnenix.ui.mine.MyAddress;
import com.zalnenix.ui.mine.MyCoupon;
import com.zalnenix.ui.mine.MyEvaluate;
import com.zalnenix.ui.mine.MyOrderNew;
import com.zalnenix.ui.mine.MyQuestion;
import com.zalnenix.ui.shop.OrderConfirmMine;
import com.zalnenix.ui.store.StoreActivity;
import com.zalnenix.util.CommonUtils;

class MineButtonClickListener implements OnClickListener {

	final MineFragment mineFragment;
	/**
	 * Holds the last intent built; it is reset to null on each logged-in click, so an intent from
	 * an earlier tap is never relaunched.
	 */
	Intent intent;

	MineButtonClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		// With no network, a tap does nothing at all, not even the login redirect.
		if (CommonUtils.checknetstate(mineFragment.activity)) {
			if (mineFragment.isLogin) {
				// An id not listed here, or a to-pay click with no orders, opens nothing.
				intent = null;
				switch (v.getId()) {
				case R.id.btn_wait_send://待发货
					intent = new Intent(mineFragment.activity, MyOrderNew.class);
					// The three order-status buttons all open MyOrderNew and differ only in the
					// type extra they pass: 2, 3 or 4.
					intent.putExtra("type", 2);
					break;
				case R.id.btn_wait_receive:
					intent = new Intent(mineFragment.activity, MyOrderNew.class);
					intent.putExtra("type", 3);
					break;
				case R.id.btn_wait_evaluate:
					intent = new Intent(mineFragment.activity, MyOrderNew.class);
					intent.putExtra("type", 4);
					break;
				case R.id.btn_after_sall:
					intent = new Intent(mineFragment.activity, AfterSall.class);
					break;
				case R.id.btn_my_evaluate:
					intent = new Intent(mineFragment.activity,
							MyEvaluate.class);
					break;
				case R.id.btn_to_pay:
					if (CommonUtils.checknetstate(mineFragment.activity)) {
						// Only the first order in orderInfoList is handed on, as its order plus
						// its goods list.
						if (mineFragment.orderInfoList.size()>0) {
							intent = new Intent(mineFragment.activity,
									OrderConfirmMine.class);
							intent.putExtra("order",mineFragment.orderInfoList.get(0).getOrder());
							intent.putParcelableArrayListExtra("goods", mineFragment.orderInfoList.get(0).getOrdergoods());
						}
					}
					break;
				case R.id.btn_my_quest:
					intent = new Intent(mineFragment.activity, MyQuestion.class);
					break;
				case R.id.btn_my_address:
					intent = new Intent(mineFragment.activity, MyAddress.class);
					break;
				case R.id.btn_my_coupon:
					intent = new Intent(mineFragment.activity, MyCoupon.class);
					// Empty goods and price extras are sent, so MyCoupon gets no goods or price
					// context from this entry point.
					intent.putExtra("goods", "");
					intent.putExtra("price", "");
					break;
				case R.id.btn_about_hwxiu:
					intent = new Intent(mineFragment.activity, AboutMe.class);
					break;
				case R.id.btn_route:
					intent = new Intent(mineFragment.activity, StoreActivity.class);
					break;
				case R.id.btn_help:
					intent = new Intent(mineFragment.activity, FeedBack.class);
					break;

				default:
					break;
				}
				if (intent != null) {
					mineFragment.startActivity(intent);
				}

			} else {
				// While logged out, the no-login button and every feature button lead to login,
				// started for a result with request code 0.
				switch (v.getId()) {
				case R.id.btn_nologin:
				case R.id.btn_wait_send:
				case R.id.btn_wait_receive:
				case R.id.btn_wait_evaluate:
				case R.id.btn_after_sall:
				case R.id.btn_my_evaluate:
				case R.id.btn_to_pay:
				case R.id.btn_my_quest:
				case R.id.btn_my_address:
				case R.id.btn_my_coupon:
				case R.id.btn_about_hwxiu:
				case R.id.btn_route:
				case R.id.btn_help:
					intent = new Intent(mineFragment.activity, LoginActivity.class);
					mineFragment.startActivityForResult(intent, 0);
					break;

				default:
					break;
				}
			}
		}
	}
	
}
