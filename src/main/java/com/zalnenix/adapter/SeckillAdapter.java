/*
 * Binds a list of seckill goods to list rows. getView inflates a row the first time and stores its
 * holder as the view's tag, and it reuses both for recycled rows. It then fills the rank number,
 * name, description, new and struck-through old price, and the image. The buy button carries the
 * goods code as its tag and sends clicks to the listener given to the constructor. Its text,
 * background and enabled state follow the goods' status string.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.spec.SecKillResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SeckillAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SecKillResult.SecKillGoods> data;
	/**
	 * Reassigned on every getView call, so it only points at the holder of the row bound last.
	 */
	private SeckillHolder viewHolder;
	DisplayImageOptions options;
	private String type = "today";
	private OnClickListener onClickListener;

	public SeckillAdapter(Context context, ArrayList<SecKillResult.SecKillGoods> data, DisplayImageOptions options,
			OnClickListener onClickListener) {
		this.context = context;
		this.data = data;
		this.options = options;
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		// The row count is the list size, so the list passed in must not be null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.a_spec_seckill_item, null);
			viewHolder = new SeckillHolder(this);
			viewHolder.layout = (LinearLayout) view.findViewById(R.id.seckill_layout);
			viewHolder.image = (ImageView) view.findViewById(R.id.seckill_img);
			viewHolder.number = (TextView) view.findViewById(R.id.seckill_no);
			viewHolder.title = (TextView) view.findViewById(R.id.seckill_title);
			viewHolder.content = (TextView) view.findViewById(R.id.seckill_content);
			viewHolder.price = (TextView) view.findViewById(R.id.seckill_price);
			viewHolder.oldPrice = (TextView) view.findViewById(R.id.seckill_oldprice);
			// Set only when the row is created, because recycled rows keep their paint.
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.button = (Button) view.findViewById(R.id.seckill_btn);
			// The tag lets the recycled-view branch recover the holder without calling
			// findViewById again.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (SeckillHolder) view.getTag();
		}

		SecKillResult.SecKillGoods goods = data.get(position);
		// The rank is one-based, so position 0 shows "1".
		viewHolder.number.setText(String.valueOf(position + 1));
		// Only the first row gets the ms background. The else branch is needed to reset recycled
		// rows that were once first.
		if (position == 0) {
			viewHolder.layout.setBackgroundResource(R.drawable.ms);
		} else {
			viewHolder.layout.setBackgroundResource(R.drawable.ms_black);
		}
		viewHolder.title.setText(goods.getGoodsname());
		viewHolder.content.setText(goods.getGoodsdescription());
		viewHolder.price.setText("¥" + goods.getNewprice());
		viewHolder.oldPrice.setText("¥" + goods.getOriginalprice());

		ImageLoader.getInstance().displayImage(goods.getPhotoaddress(), viewHolder.image, options);
		// Every row shares one listener, so the goods code in the tag is how the click handler
		// tells the rows apart.
		viewHolder.button.setTag(goods.getGoodscode());
		viewHolder.button.setOnClickListener(onClickListener);
		// Status "started" gives a "buy now" button that is enabled. Each branch sets all four
		// button properties, so a recycled button never keeps the previous row's state.
		if ("已开始".equals(goods.getStatus())) {
			viewHolder.button.setText("马上抢购");
			viewHolder.button.setBackgroundResource(R.drawable.seckill_purch);
			viewHolder.button.setEnabled(true);
			viewHolder.button.setClickable(true);
		} else if ("未开始".equals(goods.getStatus())) {
			viewHolder.button.setText("秒杀未开始");
			viewHolder.button.setBackgroundResource(R.drawable.seckill_cart);
			viewHolder.button.setEnabled(true);
			viewHolder.button.setClickable(true);
		} else if ("已结束".equals(goods.getStatus())) {
			viewHolder.button.setText("已售罄");
			viewHolder.button.setBackgroundResource(R.drawable.seckill_cart);
			viewHolder.button.setEnabled(false);
			viewHolder.button.setClickable(false);
		} else {
			viewHolder.button.setText("已售罄");
			viewHolder.button.setBackgroundResource(R.drawable.seckill_cart);
			viewHolder.button.setEnabled(false);
			viewHolder.button.setClickable(false);
		}
		return view;
	}

	public void setType(String type) {
		this.type = type;

	}

}
