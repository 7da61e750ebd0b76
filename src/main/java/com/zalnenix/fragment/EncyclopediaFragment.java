/*
 * Shows an encyclopedia screen: a list whose two header views hold an indicator of head entries
 * with a message bar, then a tab row, above a question list that switches between the "mother" and
 * "me" categories. Each network call is an EncyclopediaTask that reports back to onPostExecute
 * with a state code: 0 for the head entries, 1 for a list page and 16406 for the message bar. Two
 * radio groups, one in the header and one floating over the list, are kept in step by
 * onCheckedChanged. Each tab switch resets paging and fetches page 1. The refresh and scroll
 * listeners receive this fragment, so its package-level fields and loadList are reachable from
 * them.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.BaikeAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.EncyclopediaTask;
import com.zalnenix.pojo.baike.BaikeHeadResult;
import com.zalnenix.pojo.baike.BaikeHeadResult.HeadInfo;
import com.zalnenix.pojo.baike.MotherTownRes;
import com.zalnenix.pojo.baike.MotherTownRes.TownQ;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView2;
import com.zalnenix.ui.LoginActivity;
import com.zalnenix.ui.encyc.BaikeActivity;
import com.zalnenix.ui.encyc.IWantAsk;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.BaikeIndicatorView;
import com.zalnenix.view.BaikeItemClickCallback;
import com.zalnenix.view.BaikePositionListener;
import com.zalnenix.view.MarqueeTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the callback for its own tasks, clicks, both radio groups and the indicator, so all
 * screen state lives in this one instance.
 */
public class EncyclopediaFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AsyncCallback, BaikePositionListener, BaikeItemClickCallback {

	private View rootView;

	LinearLayout titleLayout;

	private LinearLayout messageLayout;

	private MarqueeTextView messageText;

	private LinearLayout bottomAskLayout;

	PullToRefreshListView2 refreshList;

	private BaikeIndicatorView indicatorView;

	private TextView topicTitle;

	private RadioGroup titleRadioGroup;

	private RadioButton motherTangButton;

	private RadioButton myQuestionButton;

	private RadioGroup floatRadioGroup;

	private RadioButton motherTownFloatButton;

	private RadioButton myQuestionFloatButton;

	private BaikeAdapter adapter;

	/**
	 * Head entries in the order given to the indicator; OnItemClick and onPosition index into it
	 * with the indicator's position.
	 */
	private ArrayList<HeadInfo> headInfos = new ArrayList<HeadInfo>();

	/**
	 * Rows shown by the adapter; each change here is followed by notifyDataSetChanged.
	 */
	private ArrayList<TownQ> townQuestions = new ArrayList<TownQ>();

	// List category sent to the server: "mother" or "me"
	String category = "mother";

	/**
	 * Page number sent by loadList; reset to 1 on every tab switch, on return from login and on
	 * reload after posting.
	 */
	int page = 1;

	/**
	 * When 0, the next list result clears the existing rows first, so the new page replaces them
	 * instead of being appended; onCheckedChanged sets it to 0.
	 */
	int loadFlag;

	/**
	 * Set once a page comes back with fewer than 8 rows or none; onCheckedChanged and
	 * onHiddenChanged clear it.
	 */
	boolean noMoreData = false;

	/** Set while a page asked for at the list's end is loading, so that it is asked for once. */
	boolean pageLoading = false;

	private View titleHeaderView = null;

	private View navHeaderView = null;

	FragmentActivity activity;

	/**
	 * Id of the first pushed message; empty until a 16406 result arrives, and sent with the 16407
	 * task when the bar is tapped.
	 */
	private String messageId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_encyclopedia, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		// Must run before initListViews, which adds these inflated headers to the list.
		initHeaderViews();
		initListViews();
		loadHeadInfo();
		loadMessage();
	}

	private void initHeaderViews() {
		titleHeaderView = LayoutInflater.from(activity).inflate(R.layout.a_baike_title, null);
		navHeaderView = LayoutInflater.from(activity).inflate(R.layout.a_baike_title_nav, null);

		messageLayout = (LinearLayout) titleHeaderView.findViewById(R.id.layout_baike_message);
		messageLayout.setOnClickListener(this);
		messageText = (MarqueeTextView) titleHeaderView.findViewById(R.id.txt_baike_message);
		titleRadioGroup = (RadioGroup) navHeaderView.findViewById(R.id.r_group);
		motherTangButton = (RadioButton) navHeaderView.findViewById(R.id.mother_tang);
		myQuestionButton = (RadioButton) navHeaderView.findViewById(R.id.my_question);
		topicTitle = (TextView) titleHeaderView.findViewById(R.id.zj_title);
		titleRadioGroup.setOnCheckedChangeListener(this);
		indicatorView = (BaikeIndicatorView) titleHeaderView.findViewById(R.id.network_indicate_view);
		indicatorView.setOnItemClickListener(this);
		indicatorView.setOnItemChangeListener(this);
	}

	private void initListViews() {

		titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_title);

		bottomAskLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom_ask);
		bottomAskLayout.setOnClickListener(this);

		refreshList = (PullToRefreshListView2) rootView.findViewById(R.id.pull_refresh_list);
		refreshList.setOnRefreshListener(new EncyclopediaRefreshListener(this));
		refreshList.setMode(Mode.PULL_FROM_START);
		ListView listView = refreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Headers are added before setAdapter, the order older ListView versions require for
		// addHeaderView.
		listView.addHeaderView(titleHeaderView);
		listView.addHeaderView(navHeaderView);
		listView.addFooterView(footerView);
		// The footer stays attached but hidden until the last page arrives, when footerViewAll
		// shows it.
		hideFooterView();
		registerForContextMenu(listView);
		adapter = new BaikeAdapter(getActivity(), townQuestions, displayOptions);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new EncyclopediaScrollListener(this));

		floatRadioGroup = (RadioGroup) rootView.findViewById(R.id.r_group_fu);
		motherTownFloatButton = (RadioButton) rootView.findViewById(R.id.mother_town_fu);
		myQuestionFloatButton = (RadioButton) rootView.findViewById(R.id.my_question_fu);
		floatRadioGroup.setOnCheckedChangeListener(this);
	}

	private void loadHeadInfo() {

		// State 0 asks for the head entries of the "mother" category; the result is handled in
		// onPostExecute case 0.
		new EncyclopediaTask(getActivity(), this, 0).execute("mother");
		// If this button was not already checked, this fires onCheckedChanged, which fetches the
		// first "mother" list page.
		motherTangButton.setChecked(true);
	}

	private void loadMessage() {

		if (isLogin()) {
			// With no login, no request is made and messageLayout is left as inflated.
			new EncyclopediaTask(getActivity(), this, 16406).execute();
		}
	}

	final void loadList() {
		// State 1 fetches one page of the current category; for example, the "me" tab at page 2
		// runs the task with ("me", "2").
		new EncyclopediaTask(getActivity(), this, 1).execute(category, String.valueOf(page));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles the results of the background tasks.
	 */
	@Override
	public void onPostExecute(int state, String result) {
		// Pairs with onPreExecute, which shows the dialog under the same condition.
		if (state == 1 && needsRefresh) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		if (state == 1) {
			// Cleared for every list result, even an empty or failed one, so a later page request
			// is not blocked.
			pageLoading = false;
		}
		// An empty result string is treated as a failed connection and handled by the else branch.
		if (!"".equals(result)) {
			switch (state) {
			case 0:
				try {
					BaikeHeadResult headResult = gson.fromJson(result, BaikeHeadResult.class);
					if (headResult.getResults().size() > 0) {
						// Entries are stored before the indicator is built so that position
						// callbacks can find them.
						headInfos.addAll(headResult.getResults());
						indicatorView.setupLayoutByImageUrl(headResult.getResults(), displayOptions);
						indicatorView.show();
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(activity, "\u7cfb\u7edf\u7ef4\u62a4\u4e2d...");
				}
				break;
			case 1:
				try {
					MotherTownRes townResult = gson.fromJson(result, MotherTownRes.class);
					// On a fresh load, old rows are dropped just before the new ones are added, so
					// the new page replaces what was shown.
					if (loadFlag == 0 && townQuestions.size() > 0) {
						townQuestions.clear();
						page = 1;
					}
					if (townResult.getResults().size() > 0) {
						townQuestions.addAll(townResult.getResults());
						adapter.initExp(townQuestions.size());
						adapter.notifyDataSetChanged();
						refreshList.onRefreshComplete();

						// Fewer than 8 rows marks the last page: 5 rows set noMoreData and show
						// the footer, while 8 rows hide it and leave more pages possible.
						if (townResult.getResults().size() < 8) {
							noMoreData = true;
							CommonUtils.showLogs("endFirst");
							footerViewAll();
						} else {
							hideFooterView();
						}
					} else {
						footerViewAll();
						// The toast and refresh reset run only the first time an empty page is
						// seen; later empty pages just keep the footer.
						if (!noMoreData) {
							CommonUtils.getMyToast(activity, "\u6ca1\u6709\u65b0\u5185\u5bb9\u4e86");
							noMoreData = true;
							CommonUtils.showLogs("endFirst");
							adapter.notifyDataSetChanged();
							refreshList.onRefreshComplete();
							refreshList.setMode(Mode.PULL_FROM_START);
						}
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(activity, "\u7cfb\u7edf\u7ef4\u62a4\u4e2d...");
					refreshList.onRefreshComplete();
				}
				break;
			case 16406:
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The status field must equal the expected literal; any other value shows the
					// server's RstMsg instead.
					if ("\u6210\u529f".equals(jsonObject.getString("RstBoot"))) {
						JSONArray jsonArray = new JSONArray(jsonObject.getString("Results"));
						if (jsonArray.length() > 0) {
							// Only the first message is shown; its id is kept for the 16407 call
							// made on tap.
							JSONObject firstMessage = jsonArray.getJSONObject(0);
							messageId = firstMessage.getString("id");
							messageText.setText(firstMessage.getString("pushtitle"));
							messageText.setFocusable(true);
							messageText.setFocusableInTouchMode(true);
							messageLayout.setVisibility(View.VISIBLE);
						} else {
							messageLayout.setVisibility(View.GONE);
						}
					} else {
						CommonUtils.getMyToast(activity, jsonObject.getString("RstMsg"));
					}
				} catch (Exception e) {
					// Malformed JSON or missing keys hide the bar rather than showing an error.
					messageLayout.setVisibility(View.GONE);
				}
				break;
			}
		} else {
			CommonUtils.getMyToast(activity, "\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668");
			refreshList.onRefreshComplete();
		}
	}

	@Override
	public void onPreExecute(int state) {
		// Shown only for list loads while needsRefresh is set, as onCheckedChanged does on every
		// tab change.
		if (state == 1 && needsRefresh) {
			progressDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_bottom_ask:
			// Nothing happens when the network check fails. Without a login, the user goes to
			// LoginActivity with 8215, and onActivityResult then opens the ask screen.
			if (CommonUtils.checknetstate(activity)) {
				if (isLogin()) {
					startActivityForResult(new Intent(getActivity(), IWantAsk.class), 8216);
				} else {
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8215);
				}
			}
			break;
		case R.id.layout_baike_message:
			// Sends the stored id, hides the bar and checks the my-questions tab, which through
			// onCheckedChanged switches to "me" and loads it unless that tab was already checked.
			new EncyclopediaTask(getActivity(), this, 16407).execute(messageId);
			messageLayout.setVisibility(View.GONE);
			myQuestionButton.setChecked(true);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a dismissed login leaves the category at
		// "me" with the cleared list.
		if (resultCode == FragmentActivity.RESULT_OK) {
			// Logged in from the "my questions" tab
			if (requestCode == 8214 && isLogin()) {
				category = "me";
				page = 1;
				loadList();
			}
			// Logged in before asking a question
			if (requestCode == 8215) {
				startActivityForResult(new Intent(getActivity(), IWantAsk.class), 8216);
			}
			// A question was posted: reload the list
			if (requestCode == 8216 && "me".equals(category)) {
				page = 1;
				loadList();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Empties "my questions" when the fragment is shown again, so stale rows are not
			// displayed, and loads them again while logged in.
			if (AppConfig.loginStateChanged && "me".equals(category)) {
				// AppConfig.loginStateChanged is only read here, not reset.
				townQuestions.clear();
				adapter.notifyDataSetChanged();
				if (isLogin()) {
					page = 1;
					noMoreData = false;
					loadList();
				}
			}
		}
	}

	@Override
	public void onProgressUpdate(int state, int percent) {
	}

	@Override
	public void OnItemClick(View v, int position) {
		Intent it = new Intent(getActivity(), BaikeActivity.class);
		// The indicator position indexes headInfos, and that entry's url is passed to
		// BaikeActivity.
		it.putExtra("url", headInfos.get(position).getUrl());
		startActivity(it);
	}

	@Override
	public void onPosition(int position, int unused) {
		// The second argument is ignored; the title becomes a fixed prefix followed by the entry's
		// theme.
		String theme = headInfos.get(position).getTheme();
		topicTitle.setText("\u672c\u671f\u4e13\u5bb6\u8bdd\u9898\uff1a" + theme);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every change resets paging so that the first page of the chosen tab replaces the current
		// rows.
		loadFlag = 0;
		needsRefresh = true;
		page = 1;
		noMoreData = false;
		// The header and floating groups mirror each other. Checking the twin button re-enters
		// this method, where the twin's isChecked guard is already true, so loadList runs once per
		// tap. For example, tapping mother_tang checks mother_town_fu, whose nested call sees
		// mother_tang checked and returns, and then the outer call loads.
		switch (checkedId) {
		case R.id.mother_tang:
			motherTangButton.setTextColor(getResources().getColor(R.color.white));
			myQuestionButton.setTextColor(getResources().getColor(R.color.main_red));
			motherTownFloatButton.setTextColor(getResources().getColor(R.color.white));
			myQuestionFloatButton.setTextColor(getResources().getColor(R.color.main_red));
			category = "mother";
			if (!motherTownFloatButton.isChecked()) {
				motherTownFloatButton.setChecked(true);
				loadList();
			}
			break;
		case R.id.my_question:
			motherTangButton.setTextColor(getResources().getColor(R.color.main_red));
			myQuestionButton.setTextColor(getResources().getColor(R.color.white));
			motherTownFloatButton.setTextColor(getResources().getColor(R.color.main_red));
			myQuestionFloatButton.setTextColor(getResources().getColor(R.color.white));

			category = "me";
			if (!myQuestionFloatButton.isChecked()) {
				myQuestionFloatButton.setChecked(true);
				if (isLogin()) {
					loadList();
				} else {
					// Without a login, rows are cleared so the other tab's questions do not stay
					// visible, and login is requested with 8214, which onActivityResult handles by
					// loading "me".
					townQuestions.clear();
					adapter.notifyDataSetChanged();
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8214);
					CommonUtils.getMyToast(activity, "\u8bf7\u5148\u767b\u5f55");
				}
			}
			break;
		case R.id.mother_town_fu:
			motherTangButton.setTextColor(getResources().getColor(R.color.white));
			myQuestionButton.setTextColor(getResources().getColor(R.color.main_red));
			motherTownFloatButton.setTextColor(getResources().getColor(R.color.white));
			myQuestionFloatButton.setTextColor(getResources().getColor(R.color.main_red));
			category = "mother";

			if (!motherTangButton.isChecked()) {
				motherTangButton.setChecked(true);
				loadList();
			}
			break;
		case R.id.my_question_fu:
			motherTangButton.setTextColor(getResources().getColor(R.color.main_red));
			myQuestionButton.setTextColor(getResources().getColor(R.color.white));
			motherTownFloatButton.setTextColor(getResources().getColor(R.color.main_red));
			myQuestionFloatButton.setTextColor(getResources().getColor(R.color.white));
			category = "me";

			if (!myQuestionButton.isChecked()) {
				myQuestionButton.setChecked(true);
				if (isLogin()) {
					loadList();
				} else {
					// Same as the header tab: the list is emptied and login is requested with 8214
					// before anything is fetched.
					townQuestions.clear();
					adapter.notifyDataSetChanged();
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8214);
					CommonUtils.getMyToast(activity, "\u8bf7\u5148\u767b\u5f55");
				}
			}
			break;
		}

	}
}
