/*
 * Turns cart lines into editable rows with selection, quantity buttons, a style popup, an
 * inventory label and a delete button, and prices the selected lines with their promotions
 * applied. The constructor builds the static selection map for data.size() rows; getView reads it
 * to set each checkbox, and setPrice walks it to fill price_sum and price_save. Quantity, style
 * and check changes go to listener objects that receive this adapter and the row position. Delete
 * clicks go to the caller's listener, which reads a tag on the button.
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
import com.zalnenix.pojo.CartOrderInfo.Active;
import com.zalnenix.pojo.shop.ProStyle;
import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class CartItemAdapter extends BaseAdapter {
	ArrayList<CartOrderInfo> data;
	Context context;
	ItemChangeListener onChange;
	/**
	 * Static and shared by every CartItemAdapter, so constructing a new adapter calls init and
	 * replaces the selections of existing ones too.
	 */
	static HashMap<Integer, Boolean> isSelected;
	int inventory = 0;
	int max_num = 99;
	int cur_num = 0;
	int max_inum = 0;
	private int size = 0;
	private BigDecimal zero = new BigDecimal(0);
	/**
	 * price_sum and price_save stay null until setPrice first runs.
	 */
	BigDecimal price_sum = null;
	private BigDecimal price_sum_old = null;
	private BigDecimal price_sum_single = null;
	private BigDecimal price_unit = null;
	private BigDecimal price_old = null;
	private BigDecimal price_num = null;
	BigDecimal price_save = null;
	ArrayList<ProStyle> styles = null;
	CartItemStyleAdapter styleAdapter = null;
	DisplayImageOptions options;
	private View.OnClickListener onClickListener;

	public CartItemAdapter(Context context, ArrayList<CartOrderInfo> data,
			ItemChangeListener onChange, View.OnClickListener onClickListener,
			DisplayImageOptions options) {
		super();
		this.context = context;
		this.data = data;
		this.onChange = onChange;
		this.options = options;
		this.onClickListener = onClickListener;
		this.styles = new ArrayList<ProStyle>();
		// Must run before the first getView, which unboxes the map entry for each position.
		this.init(data.size());
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setCheckAll(int size, boolean isSelect) {
		for (int i = 0; i < size; i++) {
			getIsSelected().put(i, isSelect);
		}
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CartItemAdapter.isSelected = isSelected;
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
		// The holder is local here, so each call works only on its own row's views.
		CartItemHolder viewHolder = null;
		CartOrderInfo order = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.a_shop_shopcart_item, null);
			viewHolder = new CartItemHolder(this);
			viewHolder.styleLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_goods_type);
			viewHolder.badgeImage = (ImageView) convertView
					.findViewById(R.id.img_shopcart_ms);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.img_order);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewHolder.numText = (TextView) convertView
					.findViewById(R.id.goods_num);
			viewHolder.styleText = (TextView) convertView
					.findViewById(R.id.goods_type);
			viewHolder.unitPriceText = (TextView) convertView
					.findViewById(R.id.unitprice);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.new_price);
			viewHolder.oldPriceText = (TextView) convertView
					.findViewById(R.id.old_price);
			viewHolder.oldPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.qtyText = (TextView) convertView
					.findViewById(R.id.cast_num);
			viewHolder.inventoryText = (TextView) convertView
					.findViewById(R.id.kc_num);
			viewHolder.plusButton = (Button) convertView
					.findViewById(R.id.btn_plus);
			viewHolder.minusButton = (Button) convertView
					.findViewById(R.id.btn_minus);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.order_del);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.btn_check);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CartItemHolder) convertView.getTag();
		}
		order = data.get(position);
		ImageLoader.getInstance().displayImage(order.getPhotoaddress(),
				viewHolder.image, options);
		viewHolder.nameText.setText(order.getGoodsname());
		viewHolder.numText.setText(order.getQty());
		// An empty style name shows "无" instead of a blank; a null name takes the else branch.
		if ("".equals(order.getStylename())) {
			viewHolder.styleText.setText("无");
		} else {
			viewHolder.styleText.setText(order.getStylename());
		}
		// getMaximum must be an integer string, or parseInt throws. A value above zero shows the
		// badge; zero or below hides it but keeps its space.
		if (Integer.parseInt(order.getMaximum()) > 0) {
			viewHolder.badgeImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.badgeImage.setVisibility(View.INVISIBLE);
		}

		viewHolder.priceText.setText("\u00a5" + order.getUnitprice());

		viewHolder.oldPriceText.setText("\u00a5" + order.getOriginalprice());

		viewHolder.qtyText.setText("x" + order.getQty());

		viewHolder.inventoryText.setText(order.getInventory());

		viewHolder.styleLayout.setOnClickListener(new CartItemQuantityClickListener(this, position));
		viewHolder.plusButton.setOnClickListener(new CartItemQuantityClickListener(this, position));
		viewHolder.minusButton.setOnClickListener(new CartItemQuantityClickListener(this, position));
		// The shared delete listener gets the item id and row position in one string, e.g. id 42
		// at position 3 gives "42;3".
		viewHolder.deleteButton.setTag(order.getId() + ";" + position);
		viewHolder.deleteButton.setOnClickListener(onClickListener);
		// Set before setChecked, so the event that setChecked fires goes to this position's
		// listener rather than one left on the recycled view.
		viewHolder.checkBox.setOnCheckedChangeListener(new CartItemCheckChangeListener(this, position));
		viewHolder.checkBox.setChecked(getIsSelected().get(position));
		return convertView;
	}

	public void init(int size) {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < size; i++) {
			getIsSelected().put(i, false);
		}
	}

	public void setPrice() {
		// All totals restart at zero on each call; with nothing selected, price_sum, price_sum_old
		// and price_save end at zero.
		price_sum = new BigDecimal(0);
		price_sum_old = new BigDecimal(0);
		price_save = new BigDecimal(0);
		price_sum_single = new BigDecimal(0);
		price_unit = null;
		price_old = null;
		price_num = null;
		size = this.getCount();
		for (int i = 0; i < size; i++) {
			if (isSelected.get(i)) {
				price_unit = new BigDecimal(data.get(i).getUnitprice());
				price_old = new BigDecimal(data.get(i).getOriginalprice());
				price_num = new BigDecimal(data.get(i).getQty());
				// Line total before any promotion, e.g. unit 30 × qty 2 = 60.
				price_sum_single = price_unit.multiply(price_num);
				if (data.get(i).getActivity() != null
						&& data.get(i).getActivity().size() > 0) {
					// Only the first activity in the list is considered.
					Active active = data.get(i).getActivity().get(0);
					// A promotion applies only when its state equals "启用" and
					// CommonUtils.compareInDate accepts its start and end times; otherwise the
					// line keeps its plain total.
					if ("启用".equals(active.getState())
							&& CommonUtils.compareInDate(active.getStarttime(),
									active.getEndtime())) {
						if ("满减优惠".equals(active.getPromotiontype())) {
							CommonUtils.showLogs("满减优惠");
							BigDecimal threshold = new BigDecimal(
									active.getAmount());
							// Applies when the line total is at least the threshold. With total
							// 60, amount 50 and preferential 10 the line becomes 50, while a total
							// of 40 stays 40.
							if (price_sum_single.compareTo(threshold) == 0
									|| price_sum_single.compareTo(threshold) == 1) {
								BigDecimal preferential = new BigDecimal(
										active.getPreferential());
								price_sum_single = price_sum_single
										.subtract(preferential);
							}
						} else if ("直接减价".equals(active.getPromotiontype())) {
							CommonUtils.showLogs("直接减价");
							BigDecimal preferential = new BigDecimal(
									active.getPreferential());
							// Subtracted with no threshold check, so the line total goes below
							// zero when the preferential exceeds it.
							price_sum_single = price_sum_single
									.subtract(preferential);
						} else if ("固定折扣".equals(active.getPromotiontype())) {
							CommonUtils.showLogs("固定折扣");
							// The discount is a percentage string divided by 100 as a float, e.g.
							// "85" gives about 0.85. The product 60 × 0.85 is then rounded half-up
							// to 51.00, which also absorbs the float's binary error.
							BigDecimal discountRate = new BigDecimal(
									Float.parseFloat(active.getDiscount()) / 100);
							price_sum_single = price_sum_single
									.multiply(discountRate);
							price_sum_single = price_sum_single.setScale(2,
									BigDecimal.ROUND_HALF_UP);
						} else if ("送优惠卷".equals(active.getPromotiontype())) {
							// These two promotion types only log, and the line total is unchanged.
							CommonUtils.showLogs("送优惠卷");
						} else if ("满赠优惠".equals(active.getPromotiontype())) {
							CommonUtils.showLogs("满赠优惠");
						}
					}
				} else {
					CommonUtils.showLogs("无优惠");
				}
				price_sum = price_sum.add(price_sum_single);
				// Uses originalprice × qty with no promotion applied, so it is the baseline for
				// the saving.
				price_sum_old = price_sum_old.add(price_old
						.multiply(price_num));
				// Recomputed from the running totals on every selected row, so the value left
				// after the loop is the overall difference, e.g. original 70 against 51 to pay
				// gives 19. A negative difference is clamped to zero.
				price_save = price_sum_old.subtract(price_sum);
				if (price_save.compareTo(zero) == -1) {
					price_save = zero;
				}
			}
		}

	}

	/**
	 * Builds a dropdown under the anchor that lists styleAdapter's items. The width follows the
	 * anchor, and each call creates a new popup.
	 */
	public void showWindow(View parent, final int position) {
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.a_shop_shopcart_list_poptype, null);

		ListView listView = (ListView) contentView
				.findViewById(R.id.pop_type_list);
		listView.setAdapter(styleAdapter);
		// Width follows the anchor, so the anchor must be laid out first; styleAdapter must be
		// assigned before this call.
		PopupWindow popupWindow = new PopupWindow(contentView,
				parent.getWidth(), LayoutParams.WRAP_CONTENT);

		// Focusable so the popup takes input, and outside-touchable so that, with the background
		// set below, touches outside dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 設置顯示的位置
		// 1、作为下拉框显示,显示在v的下方 x,y
		// 2、设置位移量 xoff，yoff
		popupWindow.showAsDropDown(parent, 0, -1);
		// The item listener receives this adapter, the row position and the popup.
		listView.setOnItemClickListener(new CartItemPopupClickListener(this, position, popupWindow));

	}
 
 

}
