/*
 * Shows the shop tab: onActivityCreated builds the header, sort bars, goods grid, type pop-up and
 * search box. It then starts ShopTask requests for goods types (4104), ads (16404) and a goods
 * page (4112), whose replies reach onPostExecute by task id. Goods paging lives in page, loadMode
 * and noMoreData; choosing a sort or type goes through refreshWithSort, which starts again at page
 * 1 and replaces the list. The helper listeners each receive this fragment and act on its package
 * fields.
 */
package com.zalnenix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnenix.R;
import com.zalnenix.adapter.ShopGoodsAdapter;
import com.zalnenix.adapter.ShopGridAdapter;
import com.zalnenix.adapter.ShopPopAdapter;
import com.zalnenix.adapter.ShopTopSearchAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.net.ShopTask;
import com.zalnenix.pojo.shop.ShopTopAlbum;
import com.zalnenix.pojo.shop.StoreGoods;
import com.zalnenix.pojo.shop.StoreGoodsRes;
import com.zalnenix.pojo.shop.StoreNavResult;
import com.zalnenix.pojo.shop.StoreNavType;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshGridViewFooter;
import com.zalnenix.ui.SearchInfoA;
import com.zalnenix.ui.shop.ShopWebActivity;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.GridViewWithHeaderAndFooter;
import com.zalnenix.view.IndicatorItemClickCallback;
import com.zalnenix.view.ShopIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment - 美店: ad banner and tiles, goods types, a sortable paged goods grid and the search
 * box.
 */
public class ShopFragment extends BaseFragment implements OnClickListener, OnItemClickListener, AsyncCallback,
		IndicatorItemClickCallback {
	/**
	 * Set from getView in onActivityCreated; the floating sort buttons, grid, type button and
	 * search box are looked up in it, and the header's views in the inflated header.
	 */
	private View rootView;
	FragmentActivity activity;
	PullToRefreshGridViewFooter refreshLayout;
	private GridViewWithHeaderAndFooter gridView;
	private ShopGoodsAdapter goodsAdapter;
	/**
	 * Shared with goodsAdapter and changed in place, so the grid updates after
	 * notifyDataSetChanged.
	 */
	ArrayList<StoreGoods> goodsList = new ArrayList<StoreGoods>();
	/** 当前页 */
	int page = 1;
	/** 0 replaces the list with the page, 1 appends it */
	int loadMode = 0;
	/**
	 * Set by a short page; refreshWithSort clears it.
	 */
	boolean noMoreData = false;
	/** set once a type is chosen: a pull-down then reloads only the goods */
	boolean navChanged = false;
	/** the floating copy of the sort bar, shown once the header row scrolls away */
	View floatSortBar;

	EditText searchEdit;
	private ListView historyList;
	private ShopTopSearchAdapter historyAdapter;
	/**
	 * Newest first and without duplicates; the same list backs historyAdapter.
	 */
	List<String> searchHistory = new ArrayList<String>();

	/** 排序 */
	String sortField = "";
	String sortOrder = "desc";
	/**
	 * The chosen sort field, sent first with each goods request; empty until refreshWithSort sets
	 * it.
	 */
	private String sortTag = "";
	boolean priceSortEnabled, discountSortEnabled, countSortEnabled;
	/**
	 * Each sort has a header button and a floating copy; selectTab keeps both checked alike.
	 */
	CheckBox priceButton, priceFloatButton, discountButton, discountFloatButton, countButton, countFloatButton;

	/** 商品分类 */
	private ArrayList<StoreNavType> navTypes = new ArrayList<StoreNavType>();
	/**
	 * The chosen type's code; empty until a type is picked.
	 */
	private String currentType = "";
	private ShopPopAdapter popAdapter;
	private PopupWindow typePopup;
	private Button typeButton;

	/** 广告: the first ad type fills the banner, the others the tiles */
	private ShopIndicatorView indicatorView;
	private ArrayList<ShopTopAlbum> bannerAds = new ArrayList<ShopTopAlbum>();
	private ArrayList<ShopTopAlbum> gridAds = new ArrayList<ShopTopAlbum>();
	private ShopGridAdapter gridAdapter;

	/**
	 * Needs activity and rootView set first; the header is created here and added to the grid
	 * below.
	 */
	private void initViews() {
		View headerView = LayoutInflater.from(activity).inflate(R.layout.a_shop_header, null);
		indicatorView = (ShopIndicatorView) headerView.findViewById(R.id.network_indicate_view);
		indicatorView.setOnItemClickListener(this);
		GridView adGrid = (GridView) headerView.findViewById(R.id.grid_ad);
		gridAdapter = new ShopGridAdapter(activity, gridAds, displayOptions);
		adGrid.setAdapter(gridAdapter);
		// This fragment also handles the type pop-up's list; onItemClick tells the two apart by
		// the parent's id.
		adGrid.setOnItemClickListener(this);

		// One listener serves all six sort buttons; the tag set on each names its field.
		ShopSortClickListener sortListener = new ShopSortClickListener(this);
		priceButton = initSortButton(headerView, R.id.checkbox_byprice, "price", sortListener);
		discountButton = initSortButton(headerView, R.id.checkbox_bydiscount, "discount", sortListener);
		countButton = initSortButton(headerView, R.id.checkbox_bycount, "count", sortListener);
		priceFloatButton = initSortButton(rootView, R.id.checkbox_byprice_float, "price", sortListener);
		discountFloatButton = initSortButton(rootView, R.id.checkbox_bydiscount_float, "discount", sortListener);
		countFloatButton = initSortButton(rootView, R.id.checkbox_bycount_float, "count", sortListener);
		floatSortBar = rootView.findViewById(R.id.layout_top_float);

		refreshLayout = (PullToRefreshGridViewFooter) rootView.findViewById(R.id.pull_refresh_grid);
		// Only a pull down from the top starts a refresh.
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new ShopRefreshListener(this));
		refreshLayout.setOnLastItemVisibleListener(new ShopLastItemVisibleListener(this));
		gridView = refreshLayout.getRefreshableView();
		gridView.setOnScrollListener(new ShopScrollListener(this));
		gridView.setNumColumns(2);
		// Header and footer go in before the adapter.
		gridView.addHeaderView(headerView);
		gridView.addFooterView(footerView);
		// The footer stays hidden until a goods reply ends the pages.
		hideFooterView();
		goodsAdapter = new ShopGoodsAdapter(activity, goodsList, displayOptions);
		gridView.setAdapter(goodsAdapter);
		gridView.setOnItemClickListener(new ShopGoodsItemClickListener(this));

		typeButton = (Button) rootView.findViewById(R.id.btn_shop_type);
		typeButton.setOnClickListener(this);
		View popView = LayoutInflater.from(activity).inflate(R.layout.pop_shop_type, null);
		ListView popList = (ListView) popView.findViewById(R.id.list_pop);
		popAdapter = new ShopPopAdapter(activity, navTypes);
		popList.setAdapter(popAdapter);
		popList.setOnItemClickListener(this);
		typePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		typePopup.setFocusable(true);
		// With a background set, the focusable pop-up closes on a touch outside it.
		typePopup.setBackgroundDrawable(new BitmapDrawable());

		searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
		searchEdit.setOnEditorActionListener(new ShopEditorActionListener(this));
		searchEdit.setOnClickListener(this);
		historyList = (ListView) rootView.findViewById(R.id.list_search_history);
		historyAdapter = new ShopTopSearchAdapter(activity, searchHistory);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new ShopSearchItemClickListener(this));
	}

	/**
	 * Each sort button starts with the up arrow drawn at its left.
	 */
	private CheckBox initSortButton(View parent, int id, String tag, ShopSortClickListener listener) {
		CheckBox button = (CheckBox) parent.findViewById(id);
		// The tag is the sortord value sent with the goods request.
		button.setTag(tag);
		button.setCompoundDrawables(getTabDrawable("top"), null, null, null);
		button.setOnClickListener(listener);
		return button;
	}

	/** 分类、广告和第一页商品 */
	final void loadInitialData() {
		// Each reply case in onPostExecute touches only its own lists and adapter.
		new ShopTask(activity, this, 4104).execute();
		new ShopTask(activity, this, 16404).execute();
		loadGoods();
	}

	final void loadGoods() {
		// Arguments go in the order sort field, type code, sort order, page; page 1 is sent as
		// "1".
		new ShopTask(activity, this, 4112).execute(sortTag, currentType, sortOrder, String.valueOf(page));
	}

	/** 搜索 */
	final void search() {
		hideKeyboard();
		searchEdit.setCursorVisible(false);
		String keyword = searchEdit.getText().toString().trim();
		// An empty or all-space keyword shows a toast and leaves the history as it is.
		if ("".equals(keyword)) {
			CommonUtils.getMyToast(activity, "请输入商品名称");
			return;
		}
		// Moves a repeated keyword to the front: history [a, b, c] and keyword b give [b, a, c].
		searchHistory.remove(keyword);
		searchHistory.add(0, keyword);
		historyAdapter.notifyDataSetChanged();
		Intent intent = new Intent(activity, SearchInfoA.class);
		intent.putExtra("search_name", keyword);
		startActivity(intent);
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		historyList.setVisibility(View.GONE);
	}

	/** "top" and "down" arrows, bounded for setCompoundDrawables */
	final Drawable getTabDrawable(String direction) {
		// Any direction other than "top" gives the down arrow.
		Drawable drawable = getResources().getDrawable(
				"top".equals(direction) ? R.drawable.shop_sort_top : R.drawable.shop_sort_down);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	final void selectPriceTab() {
		selectTab(true, false, false);
	}

	final void selectDiscountTab() {
		selectTab(false, true, false);
	}

	final void selectCountTab() {
		selectTab(false, false, true);
	}

	/**
	 * Each caller checks exactly one sort and clears the other two in both bars.
	 */
	private void selectTab(boolean price, boolean discount, boolean count) {
		priceButton.setChecked(price);
		priceFloatButton.setChecked(price);
		discountButton.setChecked(discount);
		discountFloatButton.setChecked(discount);
		countButton.setChecked(count);
		countFloatButton.setChecked(count);
	}

	/** Reloads page 1 sorted by the given field, in the current sortOrder. */
	final void refreshWithSort(String tag) {
		sortTag = tag;
		// Back to page 1 in replace mode, so the reply clears goodsList before adding.
		page = 1;
		loadMode = 0;
		noMoreData = false;
		// Makes onPreExecute show the progress dialog for this request.
		needsRefresh = true;
		loadGoods();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shop_type:
			// With no types loaded yet, the button does nothing.
			if (navTypes.size() > 0) {
				typePopup.showAsDropDown(typeButton);
			}
			break;
		case R.id.edit_search:
			searchEdit.setCursorVisible(true);
			if (searchHistory.size() > 0) {
				historyList.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/** A type in the pop-up, or an ad tile */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.grid_ad) {
			// Tiles follow the banner pages in one index range: with 3 banner ads, tile 0 becomes
			// index 3.
			OnItemClick(view, position + bannerAds.size());
			return;
		}
		typePopup.dismiss();
		popAdapter.setCurItem(position);
		popAdapter.notifyDataSetChanged();
		typeButton.setText(navTypes.get(position).getTypename());
		currentType = navTypes.get(position).getTypecode();
		navChanged = true;
		// Keeps the current sort while loading the new type from page 1.
		refreshWithSort(sortTag);
	}

	/** Banner page (index) or ad tile (banner size + index): opens the ad's page */
	@Override
	public void OnItemClick(View v, int index) {
		// With 3 banner ads, index 2 is the last banner page and index 4 is gridAds item 1.
		ShopTopAlbum album = index < bannerAds.size() ? bannerAds.get(index) : gridAds.get(index - bannerAds.size());
		if (album.getRefererurl() != null && !"".equals(album.getRefererurl())) {
			Intent intent = new Intent(activity, ShopWebActivity.class);
			intent.putExtra("url", album.getRefererurl());
			startActivity(intent);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		// Views come first, then loading, since the replies update the adapters created here.
		initViews();
		loadInitialData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_shop, container, false);
	}

	@Override
	public void onPreExecute(int taskId) {
		// The dialog shows only for a goods request, and only when needsRefresh is set and a
		// dialog exists.
		if (taskId == 4112 && needsRefresh && progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int progress) {
	}

	@Override
	public void onPostExecute(int taskId, String result) {
		// Every goods reply closes the dialog, including an empty one.
		if (taskId == 4112 && progressDialog != null) {
			progressDialog.cancel();
		}
		// An empty result counts as no connection; only the goods request reports it and ends the
		// refresh, while types and ads keep their old data.
		if ("".equals(result)) {
			if (taskId == 4112) {
				CommonUtils.getMyToast(activity, "无法连接到服务器");
				refreshLayout.onRefreshComplete();
			}
			return;
		}
		CommonUtils.showLogs(result);
		try {
			switch (taskId) {
			case 4104:
				StoreNavResult navResult = gson.fromJson(result, StoreNavResult.class);
				// The types are replaced only when the status is the success text and results
				// exist.
				if ("成功".equals(navResult.getRstBoot()) && navResult.getResults() != null) {
					navTypes.clear();
					navTypes.addAll(navResult.getResults());
					popAdapter.notifyDataSetChanged();
				}
				break;
			case 16404:
				// The ads reply is read in two steps: the status from the JSON object, then the
				// Results string parsed as a list through the type token.
				JSONObject json = new JSONObject(result);
				if ("成功".equals(json.getString("RstBoot"))) {
					List<ShopTopAlbum> albums = gson.fromJson(json.getString("Results"),
							new ShopTopAlbumTypeToken(this).getType());
					showAds(albums);
				}
				break;
			case 4112:
				StoreGoodsRes goodsRes = gson.fromJson(result, StoreGoodsRes.class);
				// Replace mode clears the list before the reply's status is read.
				if (loadMode == 0) {
					goodsList.clear();
				}
				if ("成功".equals(goodsRes.getRstBoot())) {
					ArrayList<StoreGoods> results = goodsRes.getResults();
					if (results != null) {
						goodsList.addAll(results);
					}
					// A page shorter than 8 is the last one.
					if (results == null || results.size() < 8) {
						noMoreData = true;
						footerViewAll();
						showFooterView();
					} else {
						// A full page of 8 or more keeps the footer hidden.
						hideFooterView();
					}
				} else {
					CommonUtils.getMyToast(activity, goodsRes.getRstMsg());
				}
				// Notified on every parsed reply, since replace mode may have cleared the list.
				goodsAdapter.notifyDataSetChanged();
				refreshLayout.onRefreshComplete();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			CommonUtils.getMyToast(activity, "系统维护中...");
			if (taskId == 4112) {
				refreshLayout.onRefreshComplete();
			}
		}
	}

	/** The banner is built once; its pages are appended, never cleared. The tiles follow each reply. */
	private void showAds(List<ShopTopAlbum> albums) {
		// A reply with no ads leaves the banner and the tiles as they were.
		if (albums == null || albums.size() == 0) {
			return;
		}
		// The first album's type picks the banner: albums of that type, with null matching null,
		// go to the banner and the rest to the tiles.
		String bannerType = albums.get(0).getAdtypecode();
		ArrayList<ShopTopAlbum> banner = new ArrayList<ShopTopAlbum>();
		gridAds.clear();
		for (ShopTopAlbum album : albums) {
			if (bannerType == null ? album.getAdtypecode() == null : bannerType.equals(album.getAdtypecode())) {
				banner.add(album);
			} else {
				gridAds.add(album);
			}
		}
		gridAdapter.notifyDataSetChanged();
		// Only the first nonempty reply fills the banner; later replies change only the tiles.
		if (bannerAds.size() == 0) {
			bannerAds.addAll(banner);
			indicatorView.setupLayoutByImageUrl(bannerAds, displayOptions);
			indicatorView.show();
		}
	}

}
