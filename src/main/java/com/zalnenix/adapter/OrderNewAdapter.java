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

/**
 * Renders one order per row: a header with code and time, one inflated sub-row per ordered item,
 * and action buttons whose visibility depends on the filter set with setType and on the order's
 * state strings.
 */
public class OrderNewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderInfo> data;
    /**
     * Holds the holder of whichever row was bound last; it is reassigned on every getView call, so
     * it is only meaningful during that call.
     */
    private OrderNewHolder viewHolder;
    private OnClickListener onClick;
    DisplayImageOptions options;
    /**
     * Starts empty, so until setType is called no filter branch matches and the action buttons
     * keep whatever visibility the layout or a recycled row left them with.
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
        // A recycled row reuses its holder from the tag; only a fresh row inflates and looks up
        // its views once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item, null);
            viewHolder = new OrderNewHolder(this);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.order_item);
            viewHolder.cancelButton = (Button) convertView.findViewById(R.id.logis_check);
            viewHolder.confirmButton = (Button) convertView.findViewById(R.id.order_pay);
            viewHolder.remindButton = (Button) convertView.findViewById(R.id.order_cancel);
            viewHolder.commentButton = (Button) convertView.findViewById(R.id.order_other);

            viewHolder.code = (TextView) convertView.findViewById(R.id.order_code);
            viewHolder.time = (TextView) convertView.findViewById(R.id.order_num_all);
            viewHolder.status = (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.total = (TextView) convertView.findViewById(R.id.order_price_all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderNewHolder) convertView.getTag();
        }

        // Assumes every OrderInfo has a non-null order; a null here throws on the first getState
        // call.
        OrderDetail detail = data.get(position).getOrder();
        ArrayList<OrderGoods> datas = data.get(position).getOrdergoods();
        // Under the "全部" filter, button choice follows the order's own state: voided, deleted or
        // cancelled first, then the refund/return result in paystate, then paid orders by
        // logistics and order state, and anything else is treated as unpaid.
        if ("全部".equals(type)) {
            // These three states share one rule: show only commentButton, labelled with the state
            // itself, and hide the three action buttons.
            if ("已作废".equals(detail.getState()) || "已删除".equals(detail.getState()) || "已取消".equals(detail.getState())) {
                if ("已删除".equals(detail.getState())) {
                    viewHolder.commentButton.setText("已删除");
                    viewHolder.commentButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                } else if ("已作废".equals(detail.getState())) {
                    viewHolder.commentButton.setText("已作废");
                    viewHolder.commentButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                } else if ("已取消".equals(detail.getState())) {
                    viewHolder.commentButton.setText("已取消");
                    viewHolder.commentButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                } else {
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }
            } else if ("同意退货".equals(detail.getPaystate()) || "拒绝退货".equals(detail.getPaystate()) || "同意退款".equals(detail.getPaystate()) || "拒绝退款".equals(detail.getPaystate())) {
                viewHolder.commentButton.setText(detail.getPaystate());
                viewHolder.commentButton.setVisibility(View.VISIBLE);
                viewHolder.confirmButton.setVisibility(View.GONE);
                viewHolder.remindButton.setVisibility(View.GONE);
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else if ("已付款".equals(detail.getPaystate())) {
                // A paid order matching none of these three combinations shows no button.
                if ("已签收".equals(detail.getLogisticsstate()) && "已完成".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.commentButton.setText("查看物流");
                    viewHolder.commentButton.setVisibility(View.GONE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                } else if ("待发货".equals(detail.getLogisticsstate()) && "待发货".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.commentButton.setText("取消订单");
                    viewHolder.commentButton.setVisibility(View.GONE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                } else if ("已发货".equals(detail.getLogisticsstate()) && "已完成".equals(detail.getOrderstate()) && "已付款".equals(detail.getPaystate())) {
                    viewHolder.commentButton.setText("查看物流");
                    viewHolder.commentButton.setVisibility(View.GONE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentButton.setVisibility(View.GONE);
                    viewHolder.confirmButton.setVisibility(View.GONE);
                    viewHolder.remindButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.commentButton.setText("取消订单");
                viewHolder.commentButton.setVisibility(View.GONE);
                viewHolder.confirmButton.setVisibility(View.VISIBLE);
                viewHolder.remindButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(View.GONE);
            }
        } else if ("待付款".equals(type)) {
            viewHolder.confirmButton.setVisibility(View.VISIBLE);
            viewHolder.remindButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.commentButton.setVisibility(View.GONE);
        } else if ("待发货".equals(type)) {
            viewHolder.confirmButton.setVisibility(View.GONE);
            viewHolder.commentButton.setText("待发货");
            viewHolder.commentButton.setVisibility(View.VISIBLE);
            viewHolder.remindButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else if ("待收货".equals(type)) {
            viewHolder.confirmButton.setVisibility(View.GONE);
            viewHolder.remindButton.setVisibility(View.GONE);
            viewHolder.commentButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        } else if ("待评价".equals(type)) {
            viewHolder.confirmButton.setVisibility(View.GONE);
            viewHolder.remindButton.setVisibility(View.GONE);
            viewHolder.commentButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        }
        viewHolder.code.setText("订单号：" + detail.getOrdercode());
        viewHolder.status.setText(detail.getAddtime());
        // Listeners tell the buttons apart by tag: confirm carries the row position, remind the
        // order code, and cancel the order code plus the first goods item, or null when the order
        // has none.
        viewHolder.confirmButton.setTag(position);
        viewHolder.remindButton.setTag(detail.getOrdercode());
        viewHolder.cancelButton.setTag(R.id.tag_first, detail.getOrdercode());
        viewHolder.cancelButton.setTag(R.id.tag_second, datas != null && datas.size() > 0 ? datas.get(0) : null);
        viewHolder.confirmButton.setOnClickListener(onClick);
        viewHolder.remindButton.setOnClickListener(onClick);
        viewHolder.cancelButton.setOnClickListener(onClick);
        // With no goods the count is 0 and a recycled row drops the previous order's sub-rows.
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            viewHolder.time.setText(String.valueOf(size));
            viewHolder.total.setText("¥" + detail.getPaymentamount());
            // Recycled rows still hold the previous order's sub-rows; clearing first keeps them
            // from piling up.
            if (viewHolder.layout.getChildCount() > 0) {
                viewHolder.layout.removeAllViews();
            }
            for (int index = 0; index < size; index++) {
                // A new sub-view is inflated for every item on every bind, so the per-item fields
                // of the holder end up pointing at the last item only.
                View view = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
                viewHolder.image = (ImageView) view.findViewById(R.id.order_item_image);
                viewHolder.payButton = (Button) view.findViewById(R.id.btn_evaluate);
                // Each per-item button carries the order code and its own OrderGoods, so one
                // shared listener can act on that single item.
                viewHolder.payButton.setTag(R.id.tag_first, detail.getOrdercode());
                viewHolder.payButton.setTag(R.id.tag_second, datas.get(index));
                viewHolder.payButton.setOnClickListener(onClick);
                viewHolder.logisticsButton = (Button) view.findViewById(R.id.btn_apply_return);
                viewHolder.logisticsButton.setTag(R.id.tag_first, detail.getOrdercode());
                viewHolder.logisticsButton.setTag(R.id.tag_second, datas.get(index));
                viewHolder.logisticsButton.setOnClickListener(onClick);
                // The evaluate button appears only under "待评价", and the return button only under
                // "待收货".
                if ("待评价".equals(type)) {
                    viewHolder.payButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.payButton.setVisibility(View.GONE);
                }

                if ("待收货".equals(type)) {
                    viewHolder.logisticsButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.logisticsButton.setVisibility(View.GONE);
                }


                viewHolder.name = (TextView) view.findViewById(R.id.order_item_txt);
                viewHolder.address = (TextView) view.findViewById(R.id.goods_gg);
                viewHolder.note = (TextView) view.findViewById(R.id.goods_sl);
                viewHolder.price = (TextView) view.findViewById(R.id.order_item_newprice);
                viewHolder.count = (TextView) view.findViewById(R.id.order_item_oldprice);
                viewHolder.name.setText(datas.get(index).getGoodsname());
                viewHolder.price.setText("¥" + datas.get(index).getNewprice());
                viewHolder.count.setText("¥" + datas.get(index).getOriginalprice());
                viewHolder.address.setText(datas.get(index).getStylename());
                viewHolder.note.setText("x" + datas.get(index).getQty());
                // setFlags replaces all existing paint flags rather than adding one, so
                // anti-aliasing and other earlier flags are dropped.
                viewHolder.count.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                ImageLoader.getInstance().displayImage(datas.get(index).getPhotoaddress(), viewHolder.image, options);
                viewHolder.layout.addView(view);
            }
        } else {
            viewHolder.time.setText("0");
            viewHolder.total.setText("¥" + detail.getPaymentamount());
            viewHolder.layout.removeAllViews();
        }
        return convertView;
    }

    /**
     * Call notifyDataSetChanged afterwards for visible rows to pick up the new filter.
     */
    public void setType(String type) {
        this.type = type;
    }

}
