package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pulltorefresh.lib.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Sectioned adapter for orders: each section is one order, with a header and a single body row
 * listing its goods.
 */
public class TestSectionedAdapter extends SectionedBaseAdapter {
	private Context context;
	private TestSectionedSubHolder viewHolderSection = null;
	private TestSectionedHolder viewHolderItem = null;
	DisplayImageOptions options;
	/**
	 * data_section and data_position are parallel lists: index i of each belongs to the same
	 * order, so both must have the same length.
	 */
	private ArrayList<OrderDetail> data_section;
	private ArrayList<ArrayList<OrderGoods>> data_position;

	public TestSectionedAdapter(Context context, ArrayList<OrderDetail> data_section, ArrayList<ArrayList<OrderGoods>> data_position,
			DisplayImageOptions options) {
		this.context = context;
		this.data_section = data_section;
		this.data_position = data_position;
		this.options = options;
	}

	@Override
	public Object getItem(int section, int position) {
		// Items carry no data object or id; callers must not rely on getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getCountForSection(int section) {
		// Every section has exactly one row, which holds all of the order's goods.
		return 1;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		View view_item;
		ArrayList<OrderGoods> list;
		if (convertView == null) {
			view_item = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_content, null);
			viewHolderItem = new TestSectionedHolder(this);
			viewHolderItem.contentLayout = (LinearLayout) view_item.findViewById(R.id.order_content);
			viewHolderItem.footerLayout = (RelativeLayout) view_item.findViewById(R.id.order_head);
			viewHolderItem.headerLayout = (LinearLayout) view_item.findViewById(R.id.order_item);
			viewHolderItem.title = (TextView) view_item.findViewById(R.id.order_num_all);
			viewHolderItem.subtitle = (TextView) view_item.findViewById(R.id.order_price_all);
			view_item.setTag(viewHolderItem);
		} else {
			view_item = convertView;
			viewHolderItem = (TestSectionedHolder) view_item.getTag();
		}
		OrderDetail section_detail = data_section.get(section);
		list = data_position.get(section);
		// A null or empty goods list shows 0 and drops the recycled row's previous goods.
		if (list!=null && list.size() > 0) {
			int size = list.size();
			viewHolderItem.title.setText(String.valueOf(size));
			viewHolderItem.subtitle.setText("¥"+section_detail.getPaymentamount());
			// Recycled rows already hold inner views from an earlier order; they are removed
			// before adding this order's goods.
			if (viewHolderItem.headerLayout.getChildCount() > 0) {
				viewHolderItem.headerLayout.removeAllViews();
			}
			for (int j = 0; j < size; j++) {
				// One inner view is inflated per goods entry on every bind; the holder image and
				// text fields end up pointing at the last one.
				View view_inner = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
				viewHolderItem.image = (ImageView) view_inner.findViewById(R.id.order_item_image);
				viewHolderItem.price = (TextView) view_inner.findViewById(R.id.order_item_txt);
				viewHolderItem.oldPrice = (TextView) view_inner.findViewById(R.id.order_item_newprice);
				// The view ids and holder names are crossed: count shows the original price and
				// oldPrice shows the new price.
				viewHolderItem.count = (TextView) view_inner.findViewById(R.id.order_item_oldprice);
				viewHolderItem.price.setText(list.get(j).getGoodsname());
				viewHolderItem.oldPrice.setText("¥"+list.get(j).getNewprice());
				viewHolderItem.count.setText("¥"+list.get(j).getOriginalprice());
				ImageLoader.getInstance().displayImage(list.get(j).getPhotoaddress(), viewHolderItem.image, options);
				viewHolderItem.headerLayout.addView(view_inner);
			}
		} else {
			viewHolderItem.title.setText("0");
			viewHolderItem.subtitle.setText("¥"+section_detail.getPaymentamount());
			viewHolderItem.headerLayout.removeAllViews();
		}

		return view_item;
	}

	/**
	 * Section count follows data_section only; data_position must have at least as many entries.
	 */
	@Override
	public int getSectionCount() {
		return data_section.size();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		View view_section;
		if (convertView == null) {
			view_section = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_title, null);
			viewHolderSection = new TestSectionedSubHolder(this);
			viewHolderSection.title = (TextView) view_section.findViewById(R.id.order_code);
			viewHolderSection.value = (TextView) view_section.findViewById(R.id.order_time);
			view_section.setTag(viewHolderSection);
		} else {
			view_section = convertView;
			viewHolderSection = (TestSectionedSubHolder) view_section.getTag();
		}

		OrderDetail section_detail = data_section.get(section);
		viewHolderSection.title.setText("订单号：" + section_detail.getOrdercode());
		viewHolderSection.value.setText(section_detail.getAddtime());
		return view_section;
	}

}
