/*
 * Turns a list of CartOrderInfo items into cart rows with a checkbox, quantity buttons and a style
 * picker, and totals the selected rows. Selection is kept in a static map keyed by row position,
 * so init must build it before the list is drawn, and every instance shares it. getView binds each
 * row, enables or disables its controls from that map, and attaches listener objects that receive
 * this adapter and the row position. setPrice recomputes price_sum from the map, and showWindow
 * opens a popup whose list uses styleAdapter.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.CartOrderInfo;
import com.zalnenix.pojo.shop.ProStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends BaseAdapter {
	private CartHolder viewHolder = null;
	ArrayList<CartOrderInfo> data;
	Context context ;
	PriceListener onChange;
	/**
	 * Static, so every CartAdapter shares one selection map, and init or setIsSelected replaces it
	 * for all of them. Keys are row positions 0..size-1.
	 */
	static HashMap<Integer, Boolean> isSelected;
	int max_num = 5;
	int cur_num = 0;
	private int size = 0;
	BigDecimal price_sum = new BigDecimal(0);
	ArrayList<ProStyle> styles = null;
	/**
	 * Null until something assigns it. showWindow installs whatever it holds at call time as the
	 * popup list's adapter.
	 */
	CartStyleAdapter  styleAdapter = null;
	DisplayImageOptions options;
	
	public CartAdapter(Context context,
			ArrayList<CartOrderInfo> data,PriceListener onChange,DisplayImageOptions options) {
		this.context = context;
		this.data = data;
		this.onChange = onChange;
		this.options = options;
		this.styles = new ArrayList<ProStyle>();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Marks positions 0..size-1 as isSelect. The map must already exist, and entries at or beyond
	 * size keep their values.
	 */
	public static void setCheckAll(int size, boolean isSelect) { 
        for (int i =0;i<size;i++){ 
        	getIsSelected().put(i, isSelect); 
        } 
} 	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CartAdapter.isSelected = isSelected;
	}
	/**
	 * Works on the holder in the viewHolder field, so it must run after getView has assigned that
	 * field for the row being bound.
	 */
	final void setItemEnable(boolean value){
		viewHolder.styleLayout.setEnabled(value); 
		viewHolder.plusButton.setEnabled(value);
		viewHolder.minusButton.setEnabled(value);
		viewHolder.style.setEnabled(value);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up once per new row view; a recycled view brings its
		// holder back through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_shop_shopcart_item, null);
			viewHolder = new CartHolder(this);
			viewHolder.styleLayout = (LinearLayout) convertView.findViewById(R.id.layout_goods_type);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img_order);
			viewHolder.name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.num = (TextView) convertView.findViewById(R.id.goods_num);
			viewHolder.style = (TextView) convertView.findViewById(R.id.goods_type);
			viewHolder.unitPrice = (TextView) convertView.findViewById(R.id.unitprice);
			viewHolder.price = (TextView) convertView.findViewById(R.id.new_price);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.qty = (TextView) convertView.findViewById(R.id.cast_num);
			viewHolder.plusButton = (Button) convertView.findViewById(R.id.btn_plus);
			viewHolder.minusButton = (Button) convertView.findViewById(R.id.btn_minus);
  			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.btn_check);
  	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CartHolder) convertView.getTag();
		}
		CartOrderInfo order = data.get(position);
		// Unboxes the map entry, so init must have covered this position; a missing key yields
		// null and throws here.
		if (isSelected.get(position)) {
			 
			setItemEnable( true); 
		} else {
			setItemEnable (false); 
		}

		ImageLoader.getInstance().displayImage(order.getPhotoaddress(),
				viewHolder.image, options);
		viewHolder.name.setText(order.getGoodsname());
		viewHolder.num.setText(order.getQty());
		viewHolder.style.setText(order.getStylename());
		viewHolder.price.setText("\u00a5"+order.getUnitprice());
		viewHolder.oldPrice.setText("\u00a5"+order.getOriginalprice());
		viewHolder.qty.setText("x"
				+ order.getQty());
	
		viewHolder.styleLayout.setOnClickListener(new CartQuantityClickListener(this, position));
		viewHolder.plusButton.setOnClickListener(new CartQuantityClickListener(this, position));
		viewHolder.minusButton.setOnClickListener(new CartQuantityClickListener(this, position));
		// The listener is replaced before setChecked, so the change event that setChecked fires
		// reaches this row's listener and not the one left from the row this view showed before.
		viewHolder.checkBox.setOnCheckedChangeListener(new CartCheckChangeListener(this, position));
		viewHolder.checkBox.setChecked(getIsSelected().get(position));
		return convertView;
	}
	/**
	 * Rebuilds the shared map with every position from 0 to size-1 unselected; with size 0 the map
	 * is empty.
	 */
	public void init(int size) {
		isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < size; i++) {
        	 getIsSelected().put(i,false);
        }
}
	/**
	 * Sums unitprice × qty over selected rows, e.g. 12.50 × 2 + 5 × 2 = 35.00.
	 */
	public void setPrice(){
		// Reset before each pass, so the total covers only the rows selected now.
		this.price_sum = new BigDecimal(0);
		size = this.getCount();
		for(int i=0;i<size;i++){
			if(isSelected.get(i)){
			this.price_sum = this.price_sum.add(new BigDecimal(data.get(i).getUnitprice()).multiply(
					new BigDecimal(data.get(i).getQty())));
			}
		}
		
	}

	/**
	 * Shows the style list under the clicked view, at the same width; styleAdapter must be set
	 * beforehand or the list is empty.
	 */
	public void showWindow(View parent, final int position) {
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.a_shop_shopcart_list_poptype, null);
		
		ListView listView = (ListView)contentView.findViewById(R.id.pop_type_list);
 		listView.setAdapter(styleAdapter);
		// Width matches the anchor view, so the anchor must already be measured; height wraps the
		// list.
		PopupWindow popupWindow = new PopupWindow(contentView,parent.getWidth(),LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		// Outside touches dismiss the popup only together with the background drawable set below.
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 設置顯示的位置
		// 1、作为下拉框显示,显示在v的下方 x,y
		// 2、设置位移量 xoff，yoff
		popupWindow.showAsDropDown(parent, 0, -1);
		// The click handler gets the popup itself along with the row position, and it is attached
		// after the popup is shown.
		listView.setOnItemClickListener(new CartPopupItemClickListener(this, position, popupWindow));
		
	}



}
