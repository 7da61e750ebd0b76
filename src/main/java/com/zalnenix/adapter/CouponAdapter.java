/*
 * Renders the user's coupons as list rows, reusing views through a holder stored in each view's
 * tag. A row's look depends on the coupon state. "未使用" colors the amount with nav_txt and hides
 * the state label. Any other state grays the amount and shows the state in parentheses. The text
 * fields are reshaped from the coupon's strings before display.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.Coupon;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	private ArrayList<Coupon> data=null;
	private Context context;
	/**
	 * Reassigned on each getView call, so it only refers to the row bound most recently.
	 */
	private CouponHolder viewHolder = null;
	public CouponAdapter(Context context, ArrayList<Coupon> data) {

		this.context = context;
		this.data = data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_coupon_item, null);
			viewHolder = new CouponHolder(this);
			viewHolder.root= (LinearLayout)convertView.findViewById(R.id.layout_item);
			viewHolder.period = (TextView) convertView.findViewById(R.id.txt_couponname);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.txt_price);
			viewHolder.condition = (TextView) convertView.findViewById(R.id.coupon_amount);
			viewHolder.code = (TextView) convertView.findViewById(R.id.coupon_code);
			viewHolder.name = (TextView) convertView.findViewById(R.id.coupon_types);  
			viewHolder.state = (TextView) convertView.findViewById(R.id.txt_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponHolder) convertView.getTag();
		}
		Coupon coupon = data.get(position);
		// Compared as a literal, so a null state falls into the gray branch.
		if("未使用".equals(coupon.getState())){
			viewHolder.amount.setTextColor(context.getResources().getColor(R.color.nav_txt));
			viewHolder.state.setVisibility(View.GONE);
		}else{
			viewHolder.amount.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			viewHolder.state.setVisibility(View.VISIBLE);
		}
		// Adds a line break after each "至", which splits the time range over two lines.
		viewHolder.period.setText(coupon.getTerminaltime().replace("至", "至\n"));
		// Removes "元" so only the number remains, e.g. "20元" becomes "20".
		viewHolder.amount.setText(coupon.getCouponseprice().replace("元", ""));
		// Strips ".00", e.g. "100.00" becomes "100", while "99.50" is kept as it is.
		viewHolder.condition.setText("订单满"+coupon.getAmount().replace(".00", "")+"可以使用");
		viewHolder.name.setText(coupon.getCouponseprice()+"优惠券");
		viewHolder.code.setText("号码："+coupon.getUsercouponsID());
		viewHolder.state.setText("("+coupon.getState()+")");
		return convertView;
	}

}
