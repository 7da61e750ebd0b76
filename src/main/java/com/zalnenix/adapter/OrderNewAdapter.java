/*
 * Binds a list of OrderInfo entries to order rows, each showing the order code, time, goods count
 * and payment amount above a stack of goods sub-rows that is inflated fresh on every bind. Which
 * of the four row buttons appear depends on the filter string given through setType. Under "全部"
 * the buttons are chosen from the order's state, pay state, logistics state and order state, while
 * the other filters use a fixed layout each. Every button, including the evaluate and return
 * buttons on each goods item, gets the single click listener passed to the constructor, and that
 * listener tells them apart by the tags set here.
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
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pojo.mine.OrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderNewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller later adds to
     * or removes from this list.
     */
    private ArrayList<OrderInfo> data;
    /**
     * Holder of the row currently being bound; getView reassigns it on every call, so its value
     * only means something within one getView call.
     */
    private OrderNewHolder viewHolder;
    /**
     * One listener shared by the pay, cancel, logistics, evaluate and return buttons; it must read
     * the view tags to learn which order or goods item was clicked.
     */
    private OnClickListener onClick;
    DisplayImageOptions options;
    /**
     * The empty default matches none of the filter branches in getView, so no button visibility is
     * set until setType supplies a known filter.
     */
    private String type = "";

    public OrderNewAdapter(Context context, ArrayList<OrderInfo> datas, DisplayImageOptions options, OnClickListener onClick) {
        this.context = context;
        this.data = datas;
        this.options = options;
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null; an empty list simply yields no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids do not follow an order when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views and a holder are built only for a fresh row; a recycled convertView already
        // carries its holder as its tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item, null);
            viewHolder = new OrderNewHolder(this);
            viewHolder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.order_item);
            viewHolder.logisticsButton = (Button) convertView.findViewById(R.id.logis_check);
            viewHolder.payButton = (Button) convertView.findViewById(R.id.order_pay);
            viewHolder.cancelButton = (Button) convertView.findViewById(R.id.order_cancel);
            viewHolder.stateButton = (Button) convertView.findViewById(R.id.order_other);

            viewHolder.code = (TextView) convertView.findViewById(R.id.order_code);
            viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.order_num_all);
            viewHolder.time = (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.total = (TextView) convertView.findViewById(R.id.order_price_all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderNewHolder) convertView.getTag();
        }

        // The order header and the goods list both come from the same OrderInfo entry; getOrder's
        // result is used below without a null check, so every entry must carry one.
        OrderDetail detail = data.get(position).getOrder();
        ArrayList<OrderGoods> datas = data.get(position).getOrdergoods();
        // Under "全部" the checks run in a fixed order: the three values of state first, then four
        // pay-state values, then "已付款", and finally a fallback for every other pay state.
        if ("全部".equals(type)) {
            // These three states share one rule: show only stateButton, labelled with the state
            // itself, and hide the three action buttons.
            if ("已作废".equals(detail.getState()) || "已删除".equals(detail.getState()) || "已取消".equals(detail.getState())) {
                if ("已删除".equals(detail.getState())) {
                    viewHolder.stateButton.setText("已删除");
                    viewHolder.stateButton.setVisibility(View.VISIBLE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                } else if ("已作废".equals(detail.getState())) {
                    viewHolder.stateButton.setText("已作废");
                    viewHolder.stateButton.setVisibility(View.VISIBLE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                } else if ("已取消".equals(detail.getState())) {
                    viewHolder.stateButton.setText("已取消");
                    viewHolder.stateButton.setVisibility(View.VISIBLE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                } else {
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                }
            } else if ("同意退货".equals(detail.getPaystate()) || "拒绝退货".equals(detail.getPaystate()) || "同意退款".equals(detail.getPaystate()) || "拒绝退款".equals(detail.getPaystate())) {
                viewHolder.stateButton.setText(detail.getPaystate());
                viewHolder.stateButton.setVisibility(View.VISIBLE);
                viewHolder.payButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
                viewHolder.logisticsButton.setVisibility(View.GONE);
            } else if ("已付款".equals(detail.getPaystate())) {
                // A paid order matching none of these three combinations shows no button.
                if ("已签收".equals(detail.getLogisticsstate()) && "已完成".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.stateButton.setText("查看物流");
                    viewHolder.stateButton.setVisibility(View.GONE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.VISIBLE);
                } else if ("待发货".equals(detail.getLogisticsstate()) && "待发货".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.stateButton.setText("取消订单");
                    viewHolder.stateButton.setVisibility(View.GONE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                } else if ("已发货".equals(detail.getLogisticsstate()) && "已完成".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.stateButton.setText("查看物流");
                    viewHolder.stateButton.setVisibility(View.GONE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.stateButton.setVisibility(View.GONE);
                    viewHolder.payButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                }
            } else {
                // Any pay state not matched above shows the pay and cancel buttons together.
                viewHolder.stateButton.setText("取消订单");
                viewHolder.stateButton.setVisibility(View.GONE);
                viewHolder.payButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
                viewHolder.logisticsButton.setVisibility(View.GONE);
            }
        } else if ("待付款".equals(type)) {
            viewHolder.payButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.logisticsButton.setVisibility(View.GONE);
            viewHolder.stateButton.setVisibility(View.GONE);
        } else if ("待发货".equals(type)) {
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.stateButton.setText("待发货");
            viewHolder.stateButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.logisticsButton.setVisibility(View.GONE);
        } else if ("待收货".equals(type)) {
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.stateButton.setVisibility(View.GONE);
            viewHolder.logisticsButton.setVisibility(View.VISIBLE);
        } else if ("待评价".equals(type)) {
            viewHolder.payButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.stateButton.setVisibility(View.GONE);
            viewHolder.logisticsButton.setVisibility(View.VISIBLE);
        }
        viewHolder.code.setText("订单号：" + detail.getOrdercode());
        viewHolder.time.setText(detail.getAddtime());
        // Listeners tell the buttons apart by tag: pay carries the row position, cancel the
        // order code, and logistics the order code plus the first goods item, or null when the order
        // has none.
        viewHolder.payButton.setTag(position);
        viewHolder.cancelButton.setTag(detail.getOrdercode());
        viewHolder.logisticsButton.setTag(R.id.tag_first, detail.getOrdercode());
        viewHolder.logisticsButton.setTag(R.id.tag_second, datas != null && datas.size() > 0 ? datas.get(0) : null);
        // Listeners are reattached on every bind, and setOnClickListener replaces the previous
        // one, so recycled rows do not collect extra listeners.
        viewHolder.payButton.setOnClickListener(onClick);
        viewHolder.cancelButton.setOnClickListener(onClick);
        viewHolder.logisticsButton.setOnClickListener(onClick);
        // With no goods the count is 0 and a recycled row drops the previous order's sub-rows.
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            viewHolder.goodsCount.setText(String.valueOf(size));
            viewHolder.total.setText("¥" + detail.getPaymentamount());
            // Existing sub-rows are cleared before rebuilding; otherwise a recycled row would show
            // the previous order's goods followed by this order's.
            if (viewHolder.goodsLayout.getChildCount() > 0) {
                viewHolder.goodsLayout.removeAllViews();
            }
            // Each goods item gets a newly inflated sub-row, and the holder's goods fields are
            // overwritten on each pass, so they end up pointing at the last sub-row.
            for (int index = 0; index < size; index++) {
                View view = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
                viewHolder.image = (ImageView) view.findViewById(R.id.order_item_image);
                viewHolder.evaluateButton = (Button) view.findViewById(R.id.btn_evaluate);
                // Evaluate and return tags pair the order code with this sub-row's own goods item,
                // so the shared listener can act on a single item; for example, the third item of
                // an order carries datas.get(2).
                viewHolder.evaluateButton.setTag(R.id.tag_first, detail.getOrdercode());
                viewHolder.evaluateButton.setTag(R.id.tag_second, datas.get(index));
                viewHolder.evaluateButton.setOnClickListener(onClick);
                viewHolder.returnButton = (Button) view.findViewById(R.id.btn_apply_return);
                viewHolder.returnButton.setTag(R.id.tag_first, detail.getOrdercode());
                viewHolder.returnButton.setTag(R.id.tag_second, datas.get(index));
                viewHolder.returnButton.setOnClickListener(onClick);
                // Goods buttons depend only on the filter: evaluate appears under "待评价", return
                // under "待收货", and both are hidden otherwise.
                if ("待评价".equals(type)) {
                    viewHolder.evaluateButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.evaluateButton.setVisibility(View.GONE);
                }

                if ("待收货".equals(type)) {
                    viewHolder.returnButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.returnButton.setVisibility(View.GONE);
                }


                viewHolder.name = (TextView) view.findViewById(R.id.order_item_txt);
                viewHolder.style = (TextView) view.findViewById(R.id.goods_gg);
                viewHolder.qty = (TextView) view.findViewById(R.id.goods_sl);
                viewHolder.price = (TextView) view.findViewById(R.id.order_item_newprice);
                viewHolder.oldPrice = (TextView) view.findViewById(R.id.order_item_oldprice);
                viewHolder.name.setText(datas.get(index).getGoodsname());
                viewHolder.price.setText("¥" + datas.get(index).getNewprice());
                viewHolder.oldPrice.setText("¥" + datas.get(index).getOriginalprice());
                viewHolder.style.setText(datas.get(index).getStylename());
                viewHolder.qty.setText("x" + datas.get(index).getQty());
                // setFlags replaces the paint's whole flag set rather than adding to it.
                viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                // The image loader fetches the photo address asynchronously into this sub-row's
                // ImageView, using the shared display options.
                ImageLoader.getInstance().displayImage(datas.get(index).getPhotoaddress(), viewHolder.image, options);
                viewHolder.goodsLayout.addView(view);
            }
        } else {
            viewHolder.goodsCount.setText("0");
            // The payment amount is still shown when the order has no goods.
            viewHolder.total.setText("¥" + detail.getPaymentamount());
            viewHolder.goodsLayout.removeAllViews();
        }
        return convertView;
    }

    /**
     * Only stores the filter; rows already on screen keep their buttons until getView binds them
     * again.
     */
    public void setType(String type) {
        this.type = type;
    }

}
