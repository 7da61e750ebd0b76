/*
 * Shows the user's pushed messages in a list, fetching them again on every resume using the stored
 * phone number. Tapping an unread message marks it read on the server and opens the screen its
 * push type points to. The mark-read reply triggers a fresh fetch, so the read state shown comes
 * from the server. Replies are parsed as JSON into the messages list the adapter displays, and the
 * empty view is shown whenever nothing usable arrives.
 */
package com.zalnenix.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnenix.R;
import com.zalnenix.adapter.MessageAdapter;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.ShopTask;
import com.zalnenix.pojo.shop.Messages;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.ui.MainActivity;
import com.zalnenix.ui.mine.MyOrderNew;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends ChildActivity implements
		AdapterView.OnItemClickListener, AsyncCallback {
	private ListView messageList;
	private MessageAdapter messageAdapter;
	private LinearLayout emptyView;

	private Context context = this;
	/**
	 * Filled and cleared in place by onPostExecute; item clicks index into it by position.
	 */
	private ArrayList<Messages> messages = new ArrayList<Messages>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message);
		initTitleBar(R.string.message);
		showTitle(false, true, false, false, false);
		initViews();
	}

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.nocontent);
		messageList = (ListView) findViewById(R.id.message_list);
		messageList.setOnItemClickListener(this);
		messageAdapter = new MessageAdapter(context, messages, displayOptions);
		messageList.setAdapter(messageAdapter);
	}

	private void loadMessages() {
		new ShopTask(context, this, 16405)
				.execute(preferences.getUserInfo().get("phone"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate also refreshes the list after returning from a
		// screen opened by a tap.
		loadMessages();
	}

	@Override
	public void onPreExecute(int taskid) {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskid, int proFactor) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes messages directly, which holds while the list has no header views.
		String pushType = messages.get(position).getPushtype();
		// Only unread items react; tapping a read message does nothing, not even navigation.
		if ("否".equals(messages.get(position).getIsread())) {
			new ShopTask(context,this,16408).execute(preferences.getUserInfo().get(
					"phone"),messages.get(position).getId());
			// The global flag is set right away, before the server has answered.
			AppConfig.messageMarkedRead = true;
			// A push type matching none of the literals below opens no screen, though the
			// mark-read request has still been sent.
			if ("产品推送".equals(pushType)) {
				Intent intent = new Intent(this, StoreGoodsInfo.class);
				intent.putExtra("type", 1);
				intent.putExtra("select_goods", messages.get(position).getGoodscode());
				startActivity(intent);
			} else if ("消息推送".equals(pushType)) {
				// plain messages open no other screen
			} else if ("订单推送".equals(pushType)) {
				Intent intent = new Intent(this, MyOrderNew.class);
				intent.putExtra("type", 3);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if ("秒杀预告".equals(pushType)) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("page", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if ("孕育百科".equals(pushType)) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("page", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onPostExecute(int taskid, String result) {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		// The mark-read reply is no message list: the list is asked for again instead.
		if (taskid == 16408) {
			loadMessages();
			return;
		}
		// An empty result leaves the list and the empty view untouched, apart from the progress
		// dialog being closed.
		if (!"".equals(result)) {
			if (messages.size() > 0)
				messages.clear();
			// The list was already cleared, so a failure below leaves it empty with the empty view
			// shown.
			try {
				JSONObject jobj = new JSONObject(result);
				if ("成功".equals(jobj.getString("RstBoot"))) {

					List<Messages> received = gson.fromJson(
							jobj.getString("Results"),
							new MessageListToken(this).getType());
					// A null or empty Results array counts as no messages.
					if (received != null && received.size() > 0) {
						messages.addAll(received);
						emptyView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					CommonUtils.getMyToast(context, jobj.getString("RstMsg"));
				}
			} catch (Exception e) {
				emptyView.setVisibility(View.VISIBLE);
			}
			messageAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
