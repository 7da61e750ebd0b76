/*
 * Drives a flash-sale screen with category tabs, a paged goods list, a countdown timer and a
 * message banner. onActivityCreated finds the views, then requests categories and broadcast
 * messages, and every async task reports back through onPostExecute keyed by its task id. The
 * category reply builds one tab per type, selects the first and requests page 1 of its goods.
 * Goods replies append to goodsList, the same list the adapter shows, and set the countdown label
 * and timer. currentType, pageNo, loadMode and noMoreData carry paging state between loadGoods and
 * onPostExecute, and a finished countdown re-requests the current page.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.adapter.SeckillAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.MenuGoodsTask;
import com.zalnenix.pojo.shop.Messages;
import com.zalnenix.pojo.spec.GoodsType;
import com.zalnenix.pojo.spec.SecKillResult.SecKillGoods;
import com.zalnenix.pojo.spec.SecKillResult.SecKillInfo;
import com.zalnenix.pojo.spec.TypeResult;
import com.zalnenix.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.zalnenix.pulltorefresh.lib.PullToRefreshListView;
import com.zalnenix.ui.shop.ShoppingCart;
import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.util.CommonUtils;
import com.zalnenix.view.MarqueeTextView;
import com.zalnenix.view.RushBuyCountDownTimerView;
import com.zalnenix.view.TimerEndListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecKillFragment extends BaseFragment implements OnClickListener, AsyncCallback,TimerEndListener{
    private LinearLayout typeGroup;
    private RushBuyCountDownTimerView  timerView;
	private View rootView;
	private Button[] typeButtons;
	private SeckillAdapter adapter;
	private Button cartButton,toTopButton;
	private MarqueeTextView messageText;
	private LinearLayout messageLayout,emptyView;
	private TextView countdownLabel;
	private ListView listView;
	/**
	 * Zero means a fresh load: the goods reply clears goodsList and resets pageNo before
	 * appending.
	 */
	int loadMode;
	FragmentActivity activity;
	/**
	 * Handed to the adapter in initViews, so it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<SecKillGoods> goodsList = new ArrayList<SecKillGoods>();
	int pageNo = 1;
	/**
	 * Sent with pageNo in every goods request; only the value "today" gets a running countdown in
	 * onPostExecute.
	 */
	String currentType = "today";
	/**
	 * Set when a goods page returns fewer than 8 items or none at all.
	 */
	boolean noMoreData = false;
	PullToRefreshListView pullRefreshList;
		
	
	boolean typesLoaded = false;
	
	
	/**跑马灯中最新消息的id*/
	private String messageId="";
	
	
	// 任务编号：4240 分类，4241 秒杀商品，16407 消息列表，16408 消息已读
	public void onPostExecute(int taskId, String result) {
		// The dialog is closed only for the category task, matching onPreExecute, which shows it
		// only for that task.
		if(taskId == 4240 && progressDialog != null && needsRefresh ){
			progressDialog.cancel();
		}
		
		// An empty reply counts as a lost connection for every task id, so an empty reply to a
		// message task also clears the goods list.
		if(!"".equals(result)){
		    CommonUtils.showLogs(result);
			switch (taskId) {
			case 4240:
			    try {
					// A parse failure shows the maintenance toast and builds no tabs, so no goods
					// request follows.
					TypeResult typeResult = gson.fromJson(result, TypeResult.class);
					buildTypeButtons(typeResult.getResults());
			    }catch (Exception e) {
			        CommonUtils.getMyToast(activity, "系统维护中...");
                }
				break;

			case 4241:
			    try{
			        // A loadMode of 0 marks a fresh load, so earlier pages are dropped and
			        // paging restarts at 1 before the new page is appended. This happens before
			        // parsing, so a failed parse still leaves the list empty.
			        if(loadMode == 0 && goodsList.size()>0){
    				    goodsList.clear();
    					pageNo = 1;
    				}
			        JSONObject jsonObject = new JSONObject(result);
    	            // Replies are envelopes with RstBoot, Results and RstMsg; only the success
    	            // status is parsed further, and any other status takes the else branch below.
    	            if("成功".equals(jsonObject.getString("RstBoot"))){
    	                String resultStr = jsonObject.getString("Results");
    	                SecKillInfo secKillInfo = gson.fromJson(resultStr, SecKillInfo.class);
    	                
    	                // The label and timer change only when the reply carries countdown data;
    	                // goods are still appended without it.
    	                if(secKillInfo.getSpecial() != null){
    	                    if ("today".equals(currentType)) {
    	                    	if("已开始".equals(secKillInfo.getSpecial().getStatus())){
    	                    		countdownLabel.setText("距离本场结束：");
    	                    	}else if("未开始".equals(secKillInfo.getSpecial().getStatus())){
    	                    		countdownLabel.setText("距离本场开始：");
    	                    	}else{
    	                    		countdownLabel.setText("本场已结束：");
    	                    	}
    	                    	// A countdown of 0:0:0 starts no timer: the view shows its fixed
    	                    	// text and the server message is toasted.
    	                    	if(Integer.parseInt(secKillInfo.getSpecial().getHour()) == 0 && Integer.parseInt(secKillInfo.getSpecial().getMin()) == 0 && Integer.parseInt(secKillInfo.getSpecial().getSec()) == 0){
    	                    		timerView.setTimeString();
    	                    		CommonUtils.getMyToast(activity,jsonObject.getString("RstMsg"));
    	                    	}else{
    	                    		timerView.setTime(Integer.parseInt(secKillInfo.getSpecial().getHour()),
    	                                Integer.parseInt(secKillInfo.getSpecial().getMin()),
    	                                Integer.parseInt(secKillInfo.getSpecial().getSec()));
    	                    		timerView.start();
    	                    	}
                    		} else {
                    			// For non-today types the time is set but the timer is not
                    			// started, so it shows a fixed start time.
                    			countdownLabel.setText("明日开抢时间：");
                    			timerView.setTime(Integer.parseInt(secKillInfo.getSpecial().getHour()),
                    			Integer.parseInt(secKillInfo.getSpecial().getMin()),
                    			Integer.parseInt(secKillInfo.getSpecial().getSec()));
                    		}
        			    }
    	                if(secKillInfo.getSpecialgoods().size() > 0){
    	                    goodsList.addAll(secKillInfo.getSpecialgoods());
    	                    adapter.notifyDataSetChanged();
        				    pullRefreshList.onRefreshComplete();
    	                    // A page shorter than 8 is taken as the last one, e.g. a reply of 5
    	                    // items sets noMoreData while leaving the list mode unchanged.
    	                    if(secKillInfo.getSpecialgoods().size()<8){
    	                        noMoreData = true;
    	                    }
    	                }else{
    	                    // Only the first empty page, while noMoreData is still false, finishes
    	                    // the refresh and limits pulling to the start.
    	                    if(!noMoreData){
    	                        noMoreData = true;
    	                        adapter.notifyDataSetChanged();
				                pullRefreshList.onRefreshComplete();
    	                        pullRefreshList.setMode(Mode.PULL_FROM_START);
    	                    }
    	                }
    	            }else{
    	            	// Any non-success status clears the timer, says there is no sale
    	            	// information and stops further paging.
    	            	timerView.setTimeString();
    	            	countdownLabel.setText("暂无秒杀信息：");
    				    CommonUtils.getMyToast(activity,jsonObject.getString("RstMsg")); 
    				    adapter.notifyDataSetChanged();
			            pullRefreshList.onRefreshComplete();
			            pullRefreshList.setMode(Mode.PULL_FROM_START);
                    }
    	            // A fresh load jumps back to the first row.
    	            if(loadMode == 0){
    	                pullRefreshList.getRefreshableView().setSelection(0);
    	            }
    	            // Decided on the whole list, so an empty later page still leaves earlier items
    	            // showing.
    	            if(goodsList.size() == 0){
    		            emptyView.setVisibility(View.VISIBLE);
    		        }else{
    		            emptyView.setVisibility(View.GONE);
    		        }
			    }catch(JSONException e){
			        CommonUtils.getMyToast(activity, "系统维护中...");
    			    adapter.notifyDataSetChanged();
			        pullRefreshList.onRefreshComplete();
			        pullRefreshList.setMode(Mode.PULL_FROM_START);
			    }
				break;
			case 16407:
			    try{
			        JSONObject json = new JSONObject(result);
			        if("成功".equals(json.getString("RstBoot"))){
						// A TypeToken is needed because the target is a generic list; the first
						// entry is shown, and its id is kept so tapping the banner can mark it
						// read.
						List<Messages> msgList=gson.fromJson(json.getString("Results"), new SecKillMessagesTypeToken(this).getType());
						if(msgList!=null&&msgList.size()>0){
							 messageId=msgList.get(0).getId();
							 messageText.setText("【新消息】"+msgList.get(0).getPushmessage());
							 messageLayout.setVisibility(View.VISIBLE);
						}else{
							messageLayout.setVisibility(View.GONE);
						}
			        }else{
			        	CommonUtils.getMyToast(getActivity(), json.getString("RstMsg"));
			        }
			    }catch (Exception e) {
			    	// Any failure here, including bad JSON, simply hides the banner.
			    	messageLayout.setVisibility(View.GONE);
                }
			    break;
			default:
				break;
			}
		}else{
			CommonUtils.getMyToast(activity, "无法连接到服务器");
		    // Dropping the list and resetting pageNo makes the next load start again from page 1.
		    if(goodsList.size()>0){
                goodsList.clear();
                pageNo = 1;
            }
		    adapter.notifyDataSetChanged();
		    pullRefreshList.onRefreshComplete();
		}
		
	}
	
	
	public void onProgressUpdate(int taskId, int progress) {
		
	}
	
	/**
	 * Must run before any task reply arrives, since onPostExecute writes to these views and to the
	 * adapter.
	 */
	private void initViews(){
	    messageLayout = (LinearLayout)rootView.findViewById(R.id.layout_skill_message);
	    messageLayout.setOnClickListener(this);
		messageText = (MarqueeTextView) rootView.findViewById(R.id.txt_skill_message);
		emptyView = (LinearLayout)rootView.findViewById(R.id.nocontent);
		countdownLabel = (TextView)rootView.findViewById(R.id.seckill_txt);
		timerView = (RushBuyCountDownTimerView)rootView.findViewById(R.id.timerView);
		timerView.setTimerEndReq(this);
		typeGroup = (LinearLayout)rootView.findViewById(R.id.radiogroup);
		cartButton = (Button)rootView.findViewById(R.id.btn_shopcart);
		toTopButton = (Button)rootView.findViewById(R.id.btn_to_top);
		toTopButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		pullRefreshList.setOnRefreshListener(new SecKillRefreshListener(this));
		pullRefreshList.setMode(Mode.PULL_FROM_START);
		listView = pullRefreshList.getRefreshableView();
		listView.setOnItemClickListener(new SecKillItemClickListener(this));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		registerForContextMenu(listView);
		
		// The adapter gets this fragment as its click listener alongside the shared goodsList.
		adapter = new SeckillAdapter(getActivity(), goodsList, displayOptions,this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Highlights the button whose tag equals selectTag and greys the rest; len must not exceed
	 * typeButtons.length. The highlight colour here is seckill_color, while buildTypeButtons
	 * colours the first tab with nav_txt.
	 */
	final void selectType(String selectTag, int len) {
		for(int i= 0; i < len ; i++){
			if(selectTag.equals(typeButtons[i].getTag())){
				typeButtons[i].setBackgroundResource(R.drawable.seckill_check);
				typeButtons[i].setTextColor(getResources().getColor(R.color.seckill_color));
			}else{
				typeButtons[i].setBackgroundResource(R.drawable.seckill_normal);
				typeButtons[i].setTextColor(Color.GRAY);
			}
		}
	}
	
	/**
	 * Each tab shows the type's menuname and carries its typename as the tag, which selectType
	 * matches and which becomes currentType. An empty list builds nothing and requests no goods.
	 */
	private void buildTypeButtons(ArrayList<GoodsType> types){
	    int len = types.size();
	    if(len > 0){
	    	typeButtons = new Button[len];
			for(int i = 0; i < len ; i++){
				typeButtons[i] = new Button(getActivity());
				// Weight 1.0 on every button splits the row evenly, e.g. three types each take a
				// third.
				LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT,1.0f);
				params.gravity=Gravity.CENTER;
				typeButtons[i].setLayoutParams(params);
		    	typeButtons[i].setGravity(Gravity.CENTER);
		    	typeButtons[i].setTextSize(13);
		    	if(i == 0){
					typeButtons[i].setBackgroundResource(R.drawable.seckill_check);
					typeButtons[i].setTextColor(getResources().getColor(R.color.nav_txt));
				}else{
					typeButtons[i].setBackgroundResource(R.drawable.seckill_normal);
					typeButtons[i].setTextColor(Color.GRAY);
				}
				typeButtons[i].setText(types.get(i).getMenuname());
				typeButtons[i].setTag(types.get(i).getTypename());
				typeButtons[i].setOnClickListener(new SecKillTabClickListener(this,len));
				typeGroup.addView(typeButtons[i]);
			}
	    }
	    
	    // Choosing the first type with loadMode 0 and page 1 makes the reply replace any goods
	    // already listed.
	    if(len>0){
	    	loadMode = 0;
			pageNo = 1;
			typesLoaded = true;
			currentType = types.get(0).getTypename();
			loadGoods();
	    }
	}
	
	/**获取广播信息*/
	private void loadMessages(){
		MenuGoodsTask task=new MenuGoodsTask(getActivity(), this, 16407);
	    // The message request is made for the logged-in user's phone number from userStore.
	    task.execute(userStore.getUserInfo().get("phone"));
	}
	final void loadTypes(){
		MenuGoodsTask menuTask = new MenuGoodsTask(activity, this, 4240);
        menuTask.execute();
	}
	
	final void loadGoods(){
        // Stopping the running countdown first means the old time does not keep counting while the
        // new reply is pending.
        timerView.stop();
	    MenuGoodsTask menuTask = new MenuGoodsTask(activity, this, 4241);
        // Parameters go as type then page number, the page as a string.
        menuTask.execute(currentType, String.valueOf(pageNo));
    }

    
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		// Order matters: views are found before the two requests whose callbacks update them.
		initViews();
		loadTypes();
		loadMessages();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopcart:
		// Either not being logged in or having no network shows the same login toast.
		if(isLogin()&&CommonUtils.checknetstate(activity)){
				Intent intent = new Intent(getActivity(),ShoppingCart.class);
				startActivity(intent);
			}else{
				CommonUtils.getMyToast(activity, "请先登录");
			}
			break;
		case R.id.btn_to_top:
		    listView.smoothScrollToPosition(0);
			toTopButton.setVisibility(View.GONE);
			break;
		case R.id.seckill_btn:
			// The goods code travels in the clicked view's tag and opens the goods page with type
			// 1.
			String goodsCode=(String)v.getTag();
			if(CommonUtils.checknetstate(activity)){
			    	Intent intent = new Intent(getActivity(),StoreGoodsInfo.class);
		        	intent.putExtra("type", 1);
		        	intent.putExtra("select_goods", goodsCode);
		        	startActivity(intent);
			}
			break;
		case R.id.layout_skill_message:
			// Marks the stored message id as read; a non-empty reply to this task reaches the
			// default case and is ignored.
			MenuGoodsTask task=new MenuGoodsTask(getActivity(), this, 16408);
			task.execute(userStore.getUserInfo().get("phone"),messageId);
			// Records the banner tap in a static AppConfig flag before hiding the banner.
			AppConfig.pushBannerClicked=true;
			messageLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_specialsell, container, false);
	}


	@Override
	public void onDestroy() {
        // The countdown is stopped before the fragment goes away.
        timerView.stop();
	    CommonUtils.showLogs("----timer销毁----");
		super.onDestroy();
	}

	@Override
	public void onPreExecute(int taskId) {
		// Only the category request shows the dialog, and only when needsRefresh is set.
		if(taskId == 4240 && progressDialog != null && needsRefresh){
			progressDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	//定时结束后再次刷新
	@Override
	public void setTimerEnd() {
		// Re-requests the same type and page without touching loadMode, so a zero mode clears and
		// reloads the list while any other mode appends the page again.
		MenuGoodsTask menuTask = new MenuGoodsTask(activity, this, 4241);
        menuTask.execute(currentType, String.valueOf(pageNo));
	}
	
}
