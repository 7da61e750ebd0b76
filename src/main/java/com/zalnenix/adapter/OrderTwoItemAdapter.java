/*
 * Feeds a pinned-section list whose entries are either section rows showing an order's code and
 * time, or content rows showing its goods count, payment amount and one inflated sub-row per goods
 * item. Each Bean's type field chooses which layout and holder getView uses. isItemViewTypePinned
 * makes only section rows stick to the top while scrolling. Both row kinds read their order
 * through Bean.getData.
 */
package com.zalnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.Bean;
import com.zalnenix.pojo.mine.OrderDetail;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.pulltorefresh.lib.PinnedSectionAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderTwoItemAdapter extends BaseAdapter implements PinnedSectionAdapter {

    /**
     * Held by reference; each Bean's own type decides which kind of row it becomes, whatever its
     * position.
     */
    private ArrayList<Bean> data;
    private Context context;
    /**
     * Holders of the row being bound, reassigned on each getView call for their own row kind.
     */
    private OrderTwoItemSubHolder viewHolderSection = null;
    private OrderTwoItemHolder viewHolderItem = null;
    DisplayImageOptions options;
    /**
     * View type of the row being bound, recomputed at the start of every getView.
     */
    private int currentType;

    public OrderTwoItemAdapter(Context context, ArrayList<Bean> datas, DisplayImageOptions options) {
        this.context = context;
        this.data = datas;
        this.options = options;
    }

    @Override
    public int getViewTypeCount() {
        // List recycling relies on getItemViewType returning values from 0 to 1, so Bean.SECTION
        // and Bean.ITEM must fall within that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Bean bean = (Bean) getItem(position);
        // Because the type comes straight from the Bean, the list only hands getView a convertView
        // that was inflated for the same type, so casting its tag to the matching holder is sound.
        return bean.type;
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
        currentType = getItemViewType(position);
        Bean bean = data.get(position);
        // type 1: order title row, type 0: order content row
        if (currentType == Bean.SECTION) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_title, null);
                viewHolderSection = new OrderTwoItemSubHolder(this);
                viewHolderSection.code = (TextView) convertView.findViewById(R.id.order_code);
                viewHolderSection.time = (TextView) convertView.findViewById(R.id.order_time);
                convertView.setTag(viewHolderSection);
            } else {
                viewHolderSection = (OrderTwoItemSubHolder) convertView.getTag();
            }
            OrderDetail detail = bean.getData().getOrder();
            viewHolderSection.code.setText("订单号：" + detail.getOrdercode());
            viewHolderSection.time.setText(detail.getAddtime());
        } else if (currentType == Bean.ITEM) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.a_mine_order_item_content, null);
                viewHolderItem = new OrderTwoItemHolder(this);
                viewHolderItem.contentLayout = (LinearLayout) convertView.findViewById(R.id.order_content);
                viewHolderItem.headLayout = (RelativeLayout) convertView.findViewById(R.id.order_head);
                viewHolderItem.goodsLayout = (LinearLayout) convertView.findViewById(R.id.order_item);
                viewHolderItem.goodsCount = (TextView) convertView.findViewById(R.id.order_num_all);
                viewHolderItem.totalPrice = (TextView) convertView.findViewById(R.id.order_price_all);
                convertView.setTag(viewHolderItem);
            } else {
                viewHolderItem = (OrderTwoItemHolder) convertView.getTag();
            }
            OrderDetail detail = bean.getData().getOrder();
            ArrayList<OrderGoods> datas = bean.getData().getOrdergoods();

            // With no goods the count is 0 and a recycled content row drops the previous order's
            // sub-rows.
            if (datas != null && datas.size() > 0) {
                int size = datas.size();
                viewHolderItem.goodsCount.setText(String.valueOf(size));
                viewHolderItem.totalPrice.setText("¥" + detail.getPaymentamount());
                // Cleared before rebuilding so that a recycled content row shows only this order's
                // goods.
                if (viewHolderItem.goodsLayout.getChildCount() > 0) {
                    viewHolderItem.goodsLayout.removeAllViews();
                }
                // Each goods sub-row binds only the name, the two prices and the image; no
                // buttons, style or quantity are set here.
                for (int index = 0; index < size; index++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.a_mine_order_iteminner, null);
                    viewHolderItem.image = (ImageView) view.findViewById(R.id.order_item_image);
                    viewHolderItem.name = (TextView) view.findViewById(R.id.order_item_txt);
                    viewHolderItem.price = (TextView) view.findViewById(R.id.order_item_newprice);
                    viewHolderItem.oldPrice = (TextView) view.findViewById(R.id.order_item_oldprice);
                    viewHolderItem.name.setText(datas.get(index).getGoodsname());
                    viewHolderItem.price.setText("¥" + datas.get(index).getNewprice());
                    viewHolderItem.oldPrice.setText("¥" + datas.get(index).getOriginalprice());
                    // Loads asynchronously into the sub-row's ImageView using the shared display
                    // options.
                    ImageLoader.getInstance().displayImage(datas.get(index).getPhotoaddress(), viewHolderItem.image, options);
                    viewHolderItem.goodsLayout.addView(view);
                }
            } else {
                viewHolderItem.goodsCount.setText("0");
                viewHolderItem.totalPrice.setText("¥" + detail.getPaymentamount());
                viewHolderItem.goodsLayout.removeAllViews();
            }
        }

        return convertView;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section rows pin, so an order's code and time stay at the top while its content row
        // scrolls beneath.
        return viewType == Bean.SECTION;
    }


}
