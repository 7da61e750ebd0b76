/*
 * Shows a paged, pull-to-refresh list of goods below a row of type buttons built from a server
 * response. onActivityCreated wires the views and requests the type list (code 4096), and that
 * response builds one button per type and loads page 1 of the first type (code 4097). Each goods
 * response either replaces or extends goodsList, which the adapter displays, as refreshState
 * decides. It also updates noMoreData, the footer, the empty view and the to-top button. Every
 * network result returns through onPostExecute, keyed by request code.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.adapter.SpecialSellAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.MenuGoodsTask;
import com.zalnenix.pojo.spec.Goods;
import com.zalnenix.pojo.spec.GoodsType;
import com.zalnenix.pojo.spec.ListResult;
import com.zalnenix.pojo.spec.TypeResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.shop.ShoppingCart;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

/**
 * 特卖
 */

public class SpecialSellFragment extends BaseFragment implements
        View.OnClickListener, AsyncCallback {

    PullToRefreshListView pullRefreshList;

    FragmentActivity activity;
    private View rootView;

    ArrayList<Goods> goodsList = new ArrayList<Goods>();
    /**
     * A value of 0 makes the next goods response clear the list and jump to the top, while any
     * other value appends.
     */
    int refreshState;
    /**
     * Page sent with each goods request. It is reset to 1 when types load or when a response
     * clears the list.
     */
    int pageNumber = 1;
    /**
     * Goods type sent with each request. It is replaced by the first type's name once the type
     * list arrives.
     */
    String typeName = "new";
    /**
     * Set once a page returns fewer than 8 items or none, which keeps the empty-page toast from
     * repeating.
     */
    boolean noMoreData = false;
    boolean typesLoaded = false;


    private LinearLayout radioGroup;
    private ListView contentList;
    private SpecialSellAdapter adapter;
    private Button shopCartButton;
    private Button toTopButton;
    private LinearLayout emptyView;
    /**
     * Null until the type list arrives. Each button's tag holds a type name that
     * highlightTypeButton matches.
     */
    private Button[] typeButtons;

    /**
     * Needs rootView set first. The footer is added before setAdapter, as older ListView versions
     * require, and stays hidden until goods arrive.
     */
    private void initViews() {
        emptyView = (LinearLayout) rootView.findViewById(R.id.nocontent);
        radioGroup = (LinearLayout) rootView.findViewById(R.id.radiogroup);
        shopCartButton = (Button) rootView.findViewById(R.id.btn_shopcart);
        toTopButton = (Button) rootView.findViewById(R.id.btn_to_top);
        toTopButton.setOnClickListener(this);
        shopCartButton.setOnClickListener(this);
        pullRefreshList = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(new SpecialSellRefreshListener(this));
        pullRefreshList.setOnLastItemVisibleListener(new SpecialSellLastItemVisibleListener(this));
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnItemClickListener(new SpecialSellItemClickListener(this));
        contentList = pullRefreshList.getRefreshableView();
        contentList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        contentList.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        registerForContextMenu(contentList);
        // The adapter holds goodsList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new SpecialSellAdapter(getActivity(), goodsList,
                displayOptions);
        contentList.setAdapter(adapter);


    }

    /**
     * Checks the button whose tag equals tag and unchecks the others. tag must be non-null, and
     * length must be no larger than typeButtons.length.
     */
    final void highlightTypeButton(String tag, int length) {
        for (int i = 0; i < length; i++) {
            if (tag.equals(
                    typeButtons[i].getTag())) {
                typeButtons[i].setBackgroundResource(R.drawable.radio_piny_check);
                typeButtons[i].setTextColor(Color.WHITE);
            } else {
                typeButtons[i].setBackgroundResource(R.drawable.radio_piny_uncheck);
                typeButtons[i].setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Builds the buttons with the first one checked, then makes the first type current and loads
     * its page 1. An empty list creates no buttons and loads nothing.
     */
    private void buildTypeButtons(ArrayList<GoodsType> typeList) {
        int length = typeList.size();

        if (length > 0) {
            typeButtons = new Button[length];
            for (int i = 0; i < length; i++) {
                typeButtons[i] = new Button(getActivity());
                // Weight 1 combined with wrap_content lets the buttons share radioGroup's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                params.setMargins(20, 0, 20, 0);
                typeButtons[i].setLayoutParams(params);
                typeButtons[i].setPadding(1, 5, 1, 5);
                typeButtons[i].setGravity(Gravity.CENTER);
                if (i == 0) {
                    typeButtons[i].setBackgroundResource(R.drawable.radio_piny_check);
                    typeButtons[i].setTextColor(Color.WHITE);
                } else {
                    typeButtons[i]
                            .setBackgroundResource(R.drawable.radio_piny_uncheck);
                    typeButtons[i].setTextColor(Color.GRAY);
                }
                typeButtons[i].setText(typeList.get(i).getMenuname());
                typeButtons[i].setTag(typeList.get(i).getTypename());
                typeButtons[i].setOnClickListener(new SpecialSellTabClickListener(this, length));
                radioGroup.addView(typeButtons[i]);


            }
        }
        if (length > 0) {


            // refreshState 0 makes the first page replace any goods already shown.
            refreshState = 0;
            pageNumber = 1;
            typesLoaded = true;
            typeName = typeList.get(0).getTypename();
            loadGoods();
        }
    }

    /**
     * The response arrives in onPostExecute as code 4096 and is parsed as a TypeResult.
     */
    final void loadTypes() {

        new MenuGoodsTask(activity, this, 4096)
                .execute();
    }

    /**
     * Uses the current typeName and pageNumber, so callers must set those first. The response
     * comes back as code 4097.
     */
    final void loadGoods() {
        new MenuGoodsTask(activity, this, 4097).execute(
                typeName, String.valueOf(pageNumber));
    }

    /**
     * activity and rootView are set before initViews, which reads them. The type request goes last
     * because its response updates those views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        rootView = getView();
        initViews();
        loadTypes();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_shopcart:
                // The cart opens only when isLogin and checknetstate both pass.
                if (isLogin() && CommonUtils.checknetstate(activity)) {
                    Intent i = new Intent(getActivity(), ShoppingCart.class);
                    startActivity(i);
                } else {
                    CommonUtils.getMyToast(activity,
                            "请先登录");
                }
                break;
            case R.id.btn_to_top:
                contentList.smoothScrollToPosition(0);

                // The button reappears after the next goods response if 16 or more goods are
                // loaded.
                toTopButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_specialsell, container, false);
    }

    @Override
    public void onPostExecute(int requestType, String result) {

        // The progress dialog covers only the type request and only when needsRefresh is set,
        // matching onPreExecute.
        if (requestType == 4096 && progressDialog != null && needsRefresh) {
            progressDialog.cancel();
        }
        if (!"".equals(result)) {
            CommonUtils.showLogs(result);
            switch (requestType) {
                case 4096:
                    try {
                        TypeResult typeResult = gson.fromJson(result,
                                TypeResult.class);

                        // A null results list throws inside buildTypeButtons and is caught below.
                        buildTypeButtons(typeResult.getResults());
                    } catch (Exception e) {
                        CommonUtils.getMyToast(activity, "系统维护中...");
                    }
                    break;
                case 4097:
                    try {
                        ListResult listResult = gson.fromJson(result,
                                ListResult.class);

                        // In refresh mode the old goods are cleared only after the new page has
                        // parsed, so a failed refresh leaves the list intact.
                        if (refreshState == 0 && goodsList.size() > 0) {
                            goodsList.clear();
                            pageNumber = 1;
                        }
                        if (listResult.getResults().size() > 0) {
                            goodsList.addAll(listResult.getResults());
                            adapter.notifyDataSetChanged();

                            pullRefreshList.onRefreshComplete();
                            // A short page marks the end. For example, with 5 items they are
                            // added, noMoreData is set and the end toast shows.
                            if (listResult.getResults().size() < 8) {
                                noMoreData = true;
                                footerViewAll();
                                CommonUtils
                                        .getMyToast(activity, "没有内容了");
                            }
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerViewAll();
                            // An empty page shows the end toast only the first time one arrives.
                            if (!noMoreData) {

                                CommonUtils
                                        .getMyToast(activity, "没有内容了");
                                noMoreData = true;
                                adapter.notifyDataSetChanged();

                                pullRefreshList.onRefreshComplete();
                                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        if (refreshState == 0) {
                            pullRefreshList.getRefreshableView().setSelection(0);
                        }
                        if (goodsList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // The to-top button appears from 16 goods, for example after two pages of
                        // 8.
                        if (goodsList.size() >= 16) {
                            toTopButton.setVisibility(View.VISIBLE);
                        } else {
                            toTopButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any parse error or null results list lands here, and the refresh
                        // indicator is stopped so the list isn't left spinning.
                        CommonUtils.getMyToast(activity, "系统维护中...");
                        pullRefreshList.onRefreshComplete();
                    }
                    break;
            }
        } else {
            // An empty result is handled as a failed connection.
            CommonUtils.getMyToast(activity, "无法连接到服务器");
            pullRefreshList.onRefreshComplete();
        }

    }

    @Override
    public void onPreExecute(int requestCode) {
        // Paired with the cancel in onPostExecute under the same condition.
        if (requestCode == 4096 && progressDialog != null && needsRefresh) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int requestCode, int progress) {

    }

}
