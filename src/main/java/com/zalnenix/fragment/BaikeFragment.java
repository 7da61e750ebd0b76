/*
 * Shows a scrolling screen of question-and-answer threads under two tabs, "mother" and "me", with
 * a header carousel, a pushed-message banner and a question button. Every network request goes
 * through EncyclopediaTask with a numeric task type and comes back to onPostExecute, which
 * switches on that type to fill headInfos, the banner or itemGroups, the list the adapter shares
 * by reference. Paging state (tabType, page, loadMode, endReached) is reset by tab changes,
 * reloads and login results before loadList reads it. onActivityCreated must run the base setup
 * first, then build the headers before the list, and only then start requests. Login-gated actions
 * launch LoginActivity and resume in onActivityResult by request code.
 */
package com.zalnenix.fragment;

import android.app.Activity;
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
import com.zalnenix.adapter.BaikeNewAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.EncyclopediaTask;
import com.zalnenix.pojo.baike.BaikeHeadResult;
import com.zalnenix.pojo.baike.BaikeItem;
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
 * 育儿百科Fragment
 *
 */
public class BaikeFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AsyncCallback, BaikePositionListener,
        BaikeItemClickCallback {
    private View rootView;
    FragmentActivity activity;
    private LinearLayout messageLayout;
    private MarqueeTextView messageText;
    LinearLayout titleLayout;
    private LinearLayout bottomAskLayout;
    /*tab头部*/
    private RadioGroup titleTabGroup;
    private RadioButton motherTab;
    private RadioButton questionTab;
    /*浮动的tab*/
    private RadioGroup floatTabGroup;
    private RadioButton motherFloatTab;
    private RadioButton questionFloatTab;
    private TextView topicTitle; // 本期专题
    private BaikeIndicatorView indicatorView;
    private BaikeNewAdapter adapter;
    PullToRefreshListView2 refreshList;
    private ListView listView;

    /**
     * Carousel entries from each task-0 reply, appended in arrival order; OnItemClick and
     * onPosition index into it with positions from the indicator view, so those positions must
     * stay within its size.
     */
    private ArrayList<BaikeHeadResult.HeadInfo> headInfos = new ArrayList<BaikeHeadResult.HeadInfo>();
    /**
     * The same list object is handed to BaikeNewAdapter, so clearing or appending here followed by
     * notifyDataSetChanged is what changes the screen. Each inner list holds the items parsed from
     * one inner array of a list reply.
     */
    private ArrayList<ArrayList<BaikeItem>> itemGroups = new ArrayList<ArrayList<BaikeItem>>();
    /**
     * Scratch holder for the groups of the reply being parsed; it is cleared before each parse and
     * then appended to itemGroups, and its size decides whether the end of the list was reached.
     */
    private ArrayList<ArrayList<BaikeItem>> pendingGroups = new ArrayList<ArrayList<BaikeItem>>();
    /**
     * Group under construction while a list reply is parsed; a new list replaces it for each inner
     * array.
     */
    private ArrayList<BaikeItem> currentItems = null;
    /**
     * Static so the value outlives the login round trip: it is set before LoginActivity starts
     * with request 8215 and is read back in onActivityResult to open IWantAsk. It holds either the
     * empty string or the pqid of a thread's first item.
     */
    private static String pendingPqid = ""; // 追问时需要的参数 pqid
    /**
     * Either "mother" or "me"; sent as the first argument of each list request and passed to
     * adapter.initExp.
     */
    String tabType = "mother";
    /**
     * Sent as text as the second argument of the list request; every reset in this class sets it
     * back to 1.
     */
    int page = 1;
    /**
     * Set once a reply yields fewer than 8 groups or none. Tab changes, the useful toggle and
     * onHiddenChanged reloads clear it; the empty-reply branches check it so their refresh work
     * runs once per reset.
     */
    boolean endReached = false;
    /** Set while a page asked for at the list's end is loading, so that it is asked for once. */
    boolean pageLoading = false;
    // 0 replaces the list with the next reply, 1 appends it
    int loadMode;
    /**
     * Inflated with no parent and added as list headers, so the carousel, banner and nav tab group
     * scroll away with the list; the floating tab group outside the list mirrors the nav one.
     */
    private View headerView = null;
    private View navHeaderView = null;
    /**
     * Id of the first pushed message, filled by the task 16406 reply and sent back with task 16407
     * when the banner is tapped; it stays empty until a message arrives.
     */
    private String messageId = ""; // 消息ID

    /**
     * Needs activity to be set, and must run before initListViews, which adds headerView and
     * navHeaderView to the list. Registers this fragment for banner taps, nav tab changes and the
     * indicator's item clicks and position changes.
     */
    private void initHeaderViews() {
        // 头部view
        headerView = LayoutInflater.from(activity).inflate(R.layout.a_baike_title, null);
        navHeaderView = LayoutInflater.from(activity).inflate(R.layout.a_baike_title_nav, null);
        messageLayout = (LinearLayout) headerView.findViewById(R.id.layout_baike_message);
        messageLayout.setOnClickListener(this);
        messageText = (MarqueeTextView) headerView.findViewById(R.id.txt_baike_message);
        titleTabGroup = (RadioGroup) navHeaderView.findViewById(R.id.r_group);
        motherTab = (RadioButton) navHeaderView.findViewById(R.id.mother_tang);
        questionTab = (RadioButton) navHeaderView.findViewById(R.id.my_question);
        topicTitle = (TextView) headerView.findViewById(R.id.zj_title);// 本期专题
        titleTabGroup.setOnCheckedChangeListener(this);
        indicatorView = (BaikeIndicatorView) headerView.findViewById(R.id.network_indicate_view);
        indicatorView.setOnItemClickListener(this);
        indicatorView.setOnItemChangeListener(this);
    }

    /**
     * Relies on footerView and displayOptions built by BaseFragment.onActivityCreated, so the
     * super call has to come first. Header and footer views are added before setAdapter, which
     * older platform versions require for ListView.
     */
    private void initListViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_title);
        bottomAskLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom_ask);
        bottomAskLayout.setOnClickListener(this);
        // 下拉列表
        refreshList = (PullToRefreshListView2) rootView.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(new BaikeRefreshListener(this));
        // Only pulling down from the top triggers the refresh listener.
        refreshList.setMode(Mode.PULL_FROM_START);
        listView = refreshList.getRefreshableView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 取消背景色
        listView.addHeaderView(headerView);
        listView.addHeaderView(navHeaderView);
        // The footer is attached once and hidden at once; list replies later either show its
        // all-loaded part or hide the whole footer again.
        listView.addFooterView(footerView);
        hideFooterView();
        registerForContextMenu(listView); // 长按列表
        // The adapter receives itemGroups itself and this fragment; onClick expects each tapped
        // button's tag to hold a group index into that list.
        adapter = new BaikeNewAdapter(getActivity(), itemGroups, displayOptions, this);
        listView.setAdapter(adapter);
        // 按住列表滑动 暂停加载
        listView.setOnScrollListener(new BaikeScrollListener(this));
        // Lives outside the list; both this group and the nav group report to onCheckedChanged,
        // which keeps their checked buttons in step.
        floatTabGroup = (RadioGroup) rootView.findViewById(R.id.r_group_fu);
        motherFloatTab = (RadioButton) rootView.findViewById(R.id.mother_town_fu);
        questionFloatTab = (RadioButton) rootView.findViewById(R.id.my_question_fu);
        floatTabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 加载头部专题
     */
    private void loadHeadInfo() {
        CommonUtils.showLogs("userid---" + AppConfig.cachedUserId);
        // Task type 0 asks for the "mother" carousel entries, parsed in case 0 of onPostExecute.
        // If motherTab was not yet checked, the setChecked below fires onCheckedChanged, and that
        // handler sends the first list request.
        EncyclopediaTask task =  new EncyclopediaTask(getActivity(), this, 0);
        task.execute("mother");
        // 默认进入妈妈堂界面
        motherTab.setChecked(true);
    }

    /**
     * 加载新消息提示
     */
    private void loadMessage() {
        // Only logged-in users get the banner request, task 16406 with no arguments; otherwise the
        // banner keeps the visibility its layout gives it.
        if (isLogin()) {
            EncyclopediaTask messageTask = new EncyclopediaTask(getActivity(), this, 16406);
            messageTask.execute();
        }
    }

    /**
     * 获取网络信息
     */
    final void loadList() {
        // Reads tabType and page at call time, so callers set them first; the reply is merged in
        // case 16409 of onPostExecute according to loadMode.
        EncyclopediaTask listTask = new EncyclopediaTask(getActivity(), this, 16409);
        listTask.execute(tabType, String.valueOf(page));
    }

    /**
     * Opens the carousel entry's url in BaikeActivity; position comes from the indicator and
     * indexes headInfos.
     */
    @Override
    public void OnItemClick(View relativeLayout, int position) {
        Intent it = new Intent(getActivity(), BaikeActivity.class);
        it.putExtra("url", headInfos.get(position).getUrl());
        startActivity(it);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base call must run first: it builds the dialog, footer, Gson, user store and image
        // options that the steps below use. Then come the headers, the list that embeds them, and
        // finally the requests.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        rootView = getView();
        initHeaderViews();
        initListViews();
        loadHeadInfo();
        loadMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Request 8214 is the login started from the "me" tab, 8215
        // the login started before asking, and 8216 the question screen itself. Example: a
        // logged-out user taps a follow-up button, so pendingPqid holds the thread's pqid; login
        // returns 8215, IWantAsk opens with that pqid under 8216, and on its success the "me" list
        // reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8214) {
                if (isLogin()) {
                    tabType = "me";
                    page = 1;
                    loadList();
                }
            }
            // 追问
            if (requestCode == 8215) {
                Intent it = new Intent(getActivity(), IWantAsk.class);
                it.putExtra("pqid", pendingPqid);
                startActivityForResult(it, 8216);
            }
            // 追问
            if (requestCode == 8216) {
                // A "mother" tab keeps its current list; only "me" is reloaded from page 1.
                if ("me".equals(tabType)) {
                    page = 1;
                    loadList();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Both tab groups call this. The reset runs before the switch so every branch loads page 1
        // and replaces the list. Each branch checks the matching button in the other group only if
        // it is not yet checked, which re-enters this method. Example: tapping mother_tang checks
        // motherFloatTab; the nested call for mother_town_fu finds motherTab already checked and
        // returns, so only the outer call runs loadList and one tap sends one request.
        loadMode = 0;
        needsRefresh = true;
        page = 1;
        endReached = false;
        switch (id) {
            case R.id.mother_tang:
                // 初始化字体颜色
                motherTab.setTextColor(getResources().getColor(R.color.white));
                questionTab.setTextColor(getResources().getColor(R.color.main_red));
                motherFloatTab.setTextColor(getResources().getColor(R.color.white));
                questionFloatTab.setTextColor(getResources().getColor(R.color.main_red));
                tabType = "mother";
                if (!motherFloatTab.isChecked()) {
                    motherFloatTab.setChecked(true); // 浮动的按钮
                    loadList();
                }
                break;
            case R.id.my_question:
                // 初始化字体颜色
                motherTab.setTextColor(getResources().getColor(R.color.main_red));
                questionTab.setTextColor(getResources().getColor(R.color.white));
                motherFloatTab.setTextColor(getResources().getColor(R.color.main_red));
                questionFloatTab.setTextColor(getResources().getColor(R.color.white));
                tabType = "me";
                if (!questionFloatTab.isChecked()) {
                    questionFloatTab.setChecked(true);
                    // When logged out, the shown threads are cleared so the "mother" list does not
                    // stay under "me", and login starts with 8214, whose success loads the list in
                    // onActivityResult.
                    if (isLogin()) {
                        loadList();
                    } else {
                        itemGroups.clear();
                        adapter.notifyDataSetChanged();
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8214);
                        CommonUtils.getMyToast(activity, "请先登录");
                    }
                }
                break;
            case R.id.mother_town_fu:
                // 初始化字体颜色
                motherTab.setTextColor(getResources().getColor(R.color.white));
                questionTab.setTextColor(getResources().getColor(R.color.main_red));
                motherFloatTab.setTextColor(getResources().getColor(R.color.white));
                questionFloatTab.setTextColor(getResources().getColor(R.color.main_red));
                tabType = "mother";
                if (!motherTab.isChecked()) {
                    motherTab.setChecked(true);
                    loadList();
                }
                break;
            case R.id.my_question_fu:
                // 初始化字体颜色
                motherTab.setTextColor(getResources().getColor(R.color.main_red));
                questionTab.setTextColor(getResources().getColor(R.color.white));
                motherFloatTab.setTextColor(getResources().getColor(R.color.main_red));
                questionFloatTab.setTextColor(getResources().getColor(R.color.white));
                tabType = "me";
                if (!questionTab.isChecked()) {
                    questionTab.setChecked(true);
                    // Same login gate as the nav "me" button.
                    if (isLogin()) {
                        loadList();
                    } else {
                        itemGroups.clear();
                        adapter.notifyDataSetChanged();
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8214);
                        CommonUtils.getMyToast(activity, "请先登录");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 最底部的免费提问
            case R.id.layout_bottom_ask:
                if (!CommonUtils.checknetstate(activity)) {
                    return;
                }
                // Logged in, IWantAsk opens at once with an empty pqid under 8216; logged out,
                // login runs under 8215 and onActivityResult opens IWantAsk afterwards.
                if (isLogin()) {
                    Intent it = new Intent(getActivity(), IWantAsk.class);
                    it.putExtra("pqid", "");
                    startActivityForResult(it, 8216);
                } else {
                    // the question asked after this login is a new one, not a follow-up
                    pendingPqid = "";
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8215);
                }
                break;
            // 点击信息
            case R.id.layout_baike_message:
                // Sends messageId with task 16407, marks AppConfig.pushBannerClicked, hides the
                // banner and checks the question tab, which through onCheckedChanged loads the
                // "me" list or asks for login.
                EncyclopediaTask messageClickTask = new EncyclopediaTask(getActivity(), this, 16407);
                messageClickTask.execute(messageId);
                AppConfig.pushBannerClicked = true;
                messageLayout.setVisibility(View.GONE);
                questionTab.setChecked(true);
                break;
            case R.id.btn_useful_item1:
            case R.id.btn_useful:
                // The tapped button's tag holds the group index. A mark of "没用" is sent as "有用";
                // any other value, an empty one included, is sent as "没用", so each tap flips the
                // mark. The reply is handled in case 16416.
                int position = (Integer) view.getTag();
                // The main answer's button marks the thread's first entry, a follow-up's the last.
                BaikeItem marked = itemGroups.get(position).get(view.getId() == R.id.btn_useful_item1 ? 0 : itemGroups.get(position).size() - 1);
                String id = marked.getId();
                if ("没用".equals(marked.getUseful())) {
                    EncyclopediaTask usefulTask = new EncyclopediaTask(getActivity(), this, 16416);
                    usefulTask.execute(id, "有用");
                } else {
                    EncyclopediaTask usefulTask = new EncyclopediaTask(getActivity(), this, 16416);
                    usefulTask.execute(id, "没用");
                }
                break;
            case R.id.btn_add_question:
            case R.id.btn_add_question_item1:
                int position1 = (Integer) view.getTag();
                // The pqid comes from the group's first item and is stored before the network
                // check, so it is ready if login has to run first.
                pendingPqid = itemGroups.get(position1).get(0).getPqid();
                if (!CommonUtils.checknetstate(activity)) {
                    return;
                }
                if (isLogin()) {
                    Intent it = new Intent(getActivity(), IWantAsk.class);
                    it.putExtra("pqid", pendingPqid);
                    startActivityForResult(it, 8216);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8215);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout becomes the view that getView returns in onActivityCreated.
        return inflater.inflate(R.layout.f_encyclopedia, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Returning to a visible "me" tab after an account change clears the shown threads and,
        // while logged in, loads the user's own again.
        if (!hidden && AppConfig.loginStateChanged) {
            if ("me".equals(tabType)) {
                itemGroups.clear();
                adapter.notifyDataSetChanged();
                if (isLogin()) {
                    page = 1;
                    endReached = false;
                    loadList();
                }
            }
        }

    }

    @Override
    public void onPosition(int lastPosition, int position) {
        // The title follows the headInfos entry at lastPosition; position is not read.
        String theme = headInfos.get(lastPosition).getTheme();
        topicTitle.setText("本期专家话题：" + theme);

    }

    @Override
    public void onPostExecute(int taskType, String results) {
        // Every reply closes the shared dialog that onPreExecute showed.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
        CommonUtils.showLogs(results);
        // pageLoading is cleared for list replies before the empty check, so even a failed request
        // leaves it false.
        if (taskType == 16409) {
            pageLoading = false;
        }
        // An empty result string counts as no connection: a toast appears and the pull-to-refresh
        // indicator is stopped.
        if (!"".equals(results)) {
            switch (taskType) {
            // 头部
            case 0:
                try {
                    // Any parse failure or missing result list lands in the catch and shows the
                    // maintenance toast; an empty result list leaves the carousel as it was.
                    BaikeHeadResult headResult = gson.fromJson(results, BaikeHeadResult.class);
                    if (headResult.getResults().size() > 0) {
                        headInfos.addAll(headResult.getResults());
                        indicatorView.setupLayoutByImageUrl(headResult.getResults(), displayOptions);
                        indicatorView.show();
                    }
                } catch (Exception e) {
                    CommonUtils.getMyToast(activity, "系统维护中...");
                }
                break;
            // 消息推送
            case 16406:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String rstBoot = jsonObject.getString("RstBoot");
                    if ("成功".equals(rstBoot)) {
                        // getString turns a non-string value into text, so parsing it again
                        // accepts Results sent either as a JSON array or as a string holding one.
                        // Only the first message is shown.
                        JSONArray msgAry = new JSONArray(jsonObject.getString("Results"));
                        if (msgAry.length() > 0) {
                            JSONObject firstMessage = msgAry.getJSONObject(0);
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
                    // A malformed message reply hides the banner rather than showing partial text.
                    messageLayout.setVisibility(View.GONE);
                }
                break;
            // 正常列表加载
            case 16409:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String rstBoot = jsonObject.getString("RstBoot");
                    // "成功" in RstBoot marks success; any other value shows the server's RstMsg.
                    if ("成功".equals(rstBoot)) {
                        // loadMode is only ever set to 0 in this class, so an existing list is
                        // always replaced by a successful reply.
                        if (loadMode == 0) {
                            // 下拉刷新后 不加载到无数据 但是有数据的之后
                            if (itemGroups.size() > 0) {
                                itemGroups.clear();
                                page = 1;
                            }
                        }
                        // 清除内存
                        if (pendingGroups.size() > 0) {
                            pendingGroups.clear();
                        }
                        // Results is an array of arrays: each inner array becomes one group of
                        // items, in reply order.
                        JSONArray ary = new JSONArray(jsonObject.getString("Results"));
                        int length = ary.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                // 二层list
                                JSONArray jsonAry = ary.getJSONArray(i);
                                // 二层list长度
                                int jsonLength = jsonAry.length();
                                currentItems = new ArrayList<BaikeItem>();
                                for (int j = 0; j < jsonLength; j++) {
                                    BaikeItem baikeItem = new BaikeItem();
                                    JSONObject json = jsonAry.getJSONObject(j);
                                    // question and answer are read as text and parsed again, so
                                    // they may arrive as nested objects or as JSON strings.
                                    String question = json.getString("question");
                                    String answer = json.getString("answer");
                                    JSONObject objQuestion = new JSONObject(question);
                                    JSONObject objAnswer = new JSONObject(answer);
                                    baikeItem.setQid(objQuestion.getString("qid"));
                                    baikeItem.setPqid(objQuestion.getString("pqid"));
                                    baikeItem.setQtitle(objQuestion.getString("qtitle"));
                                    baikeItem.setQcontent(objQuestion.getString("qcontent"));
                                    baikeItem.setTimes(objQuestion.getString("times"));
                                    baikeItem.setAcontent(objAnswer.getString("acontent"));
                                    // The item's user account is filled from the question's
                                    // usernickname field.
                                    baikeItem.setUseraccount(objQuestion.getString("usernickname"));
                                    baikeItem.setId(objAnswer.getString("id"));
                                    baikeItem.setUseful(objAnswer.getString("useful"));
                                    // 编辑问题图片成为字符串数组
                                    JSONArray photosAry = new JSONArray(objQuestion.getString("photos"));
                                    String[] photos = new String[photosAry.length()];
                                    if (photosAry.length() > 0) {
                                        for (int k = 0; k < photosAry.length(); k++) {
                                            photos[k] = photosAry.getString(k);
                                        }
                                    }
                                    baikeItem.setPhotos(photos);

                                    currentItems.add(baikeItem);
                                }
                                pendingGroups.add(currentItems);
                            }
                            if (pendingGroups.size() > 0) {
                                // 加载
                                itemGroups.addAll(pendingGroups);
                                // initExp gets the total group count after merging, not the count
                                // of this page alone.
                                adapter.initExp(itemGroups.size(), tabType);
                                adapter.notifyDataSetChanged();
                                refreshList.onRefreshComplete();
                                // 如果条数小于8则不显示加载更多
                                if (pendingGroups.size() < 8) {
                                    endReached = true;
                                    CommonUtils.showLogs("endFirst");
                                    footerViewAll();
                                } else {
                                    hideFooterView();
                                }
                            } else {
                                // 当前又没数据了 但是之前至少有数据
                                footerViewAll();
                                if (!endReached) {
                                    endReached = true;
                                    CommonUtils.showLogs("endFirst");
                                    adapter.notifyDataSetChanged();
                                    refreshList.onRefreshComplete();
                                    refreshList.setMode(Mode.PULL_FROM_START);
                                }
                            }
                        } else {
                            // 当前又没数据了 但是之前至少有数据
                            footerViewAll();
                            if (!endReached) {
                                endReached = true;
                                CommonUtils.showLogs("endFirst");
                                adapter.notifyDataSetChanged();
                                refreshList.onRefreshComplete();
                                refreshList.setMode(Mode.PULL_FROM_START);
                            }
                        }
                    } else {
                        CommonUtils.getMyToast(activity, jsonObject.getString("RstMsg"));
                    }
                } catch (Exception e) {
                    // Any missing key or malformed entry drops the whole page.
                    e.printStackTrace();
                    CommonUtils.getMyToast(activity, "系统维护中...");
                    refreshList.onRefreshComplete();
                }
                break;
            // 点击有用
            case 16416:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String rstBoot = jsonObject.getString("RstBoot");
                    if ("成功".equals(rstBoot)) {
                        // After a successful useful toggle the list reloads from page 1 and
                        // replaces the shown one, so the new mark appears.
                        loadMode = 0;
                        page = 1;
                        endReached = false;
                        loadList();
                    } else {
                        CommonUtils.getMyToast(activity, jsonObject.getString("RstMsg"));
                    }
                } catch (Exception e) {
                }
                break;
            }
        } else {
            CommonUtils.getMyToast(activity, "无法连接到服务器");
            // 取消刷新
            refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onPreExecute(int taskType) {
        // The same dialog is shown for every task type, the startup requests included.
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int progress, int max) {

    }

}
