/*
 * Drives the address list and its add and modify screens in Robolectric, checking both the views
 * and the server's stored addresses. Each test opens MyAddress, waits for one row, and then taps
 * through. A screen started by a tap is built from MyAddress's next started intent. Reloads are
 * triggered by pausing and resuming the controller. Reads and edits of the server's addresses
 * happen while holding its lock.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnenix.R;
import com.zalnenix.pojo.mine.AddressInfo;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;
import com.zalnenix.wheel.WheelView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {

	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
	}

	static ListView list(Activity screen) {
		return screen.findViewById(R.id.list_address);
	}

	static View row(Activity screen, int position) {
		// Builds a fresh row view with no view to recycle, so the text read is what the adapter
		// binds for that position.
		return list(screen).getAdapter().getView(position, null, list(screen));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Keeps the replies of the tasks started from now on back until the latch is counted down. */
	static JsonArray addresses() {
		// Reads the addresses array of the server's state; every caller holds the server's lock
		// while using it.
		return Backend.start().state().getAsJsonArray("addresses");
	}

	@Test
	public void addFromTheWheelsWithEveryFieldRequired() {
		ActivityController<MyAddress> controller = Robolectric.buildActivity(MyAddress.class).setup();
		MyAddress screen = controller.get();
		Tasks.until(() -> list(screen).getCount() == 1);
		assertEquals("电话:13800138000", text(row(screen, 0), R.id.user_phone));
		screen.findViewById(R.id.btn_add_address).performClick();
		AddAddress add = Robolectric.buildActivity(AddAddress.class, shadowOf(screen).getNextStartedActivity()).setup().get();

		// Submitting before any field is filled must be refused with the incomplete-information
		// toast.
		add.findViewById(R.id.btn_add_submit).performClick();
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.txt_city).performClick();
		// The region wheels live in a popup window, reached through the application shadow.
		View wheels = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(4);
		wheels.findViewById(R.id.btn_confirm).performClick();
		// Province item 2 and district item 4, with the city wheel left where it was, give 河北省
		// 石家庄市 裕华区 in the three fields.
		assertEquals("河北省 石家庄市 裕华区", text(add, R.id.txt_province) + " " + text(add, R.id.txt_city) + " "
				+ text(add, R.id.txt_county));
		type(add, R.id.username, "李四");
		type(add, R.id.phone, "13900000002");
		type(add, R.id.txt_postcode, "050000");
		type(add, R.id.txt_address, "槐安东路1号");
		((CheckBox) add.findViewById(R.id.check_default)).setChecked(true);
		add.findViewById(R.id.btn_add_submit).performClick();
		Tasks.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
		synchronized (Backend.start()) {
			JsonObject added = addresses().get(1).getAsJsonObject();
			// The stored address keeps the three region names and isdefault 是 from the ticked box.
			assertEquals("河北省 石家庄市 裕华区 是", added.get("recip_provice").getAsString()
					+ " " + added.get("recip_city").getAsString() + " " + added.get("recip_area").getAsString() + " "
					+ added.get("isdefault").getAsString());
			// Making the new address the default clears the flag on the first one, which now reads
			// 否.
			assertEquals("否", addresses().get(0).getAsJsonObject().get("isdefault").getAsString());
		}

		// Pausing and resuming reloads the list, which then holds both addresses with the new one
		// second.
		controller.pause().resume();
		Tasks.until(() -> list(screen).getCount() == 2);
		assertEquals("李四", text(row(screen, 1), R.id.user_name));
	}

	@Test
	public void modifyStartsPrefilledAndDeleteAsksFirst() {
		MyAddress screen = Robolectric.buildActivity(MyAddress.class).setup().get();
		Tasks.until(() -> list(screen).getCount() == 1);
		row(screen, 0).findViewById(R.id.btn_modify).performClick();
		ModifyAddress modify = Robolectric.buildActivity(ModifyAddress.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The modify screen opens filled with the first address, and its submit button reads 修改地址.
		assertEquals("张小雨 北京市 朝阳区 修改地址", text(modify, R.id.username) + " " + text(modify, R.id.txt_province) + " "
				+ text(modify, R.id.txt_county) + " " + text(modify, R.id.btn_add_submit));
		type(modify, R.id.txt_address, "朝阳北路102号");
		modify.findViewById(R.id.btn_add_submit).performClick();
		Tasks.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (Backend.start()) {
			assertEquals("朝阳北路102号", addresses().get(0).getAsJsonObject().get("detailedaddress").getAsString());
		}

		row(screen, 0).findViewById(R.id.btn_del).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该地址吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the confirm click posted to the main looper before waiting for the list to
		// empty.
		shadowOf(Looper.getMainLooper()).idle();
		Tasks.until(() -> list(screen).getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// With no address left, the empty-state view is shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nocontent).getVisibility());
		synchronized (Backend.start()) {
			assertEquals(0, addresses().size());
		}
	}

	@Test
	public void theOrderConfirmationChoosesOne() {
		// type 1001 opens the list for choosing: the select hint shows and a row tap returns that
		// address.
		MyAddress screen = Robolectric.buildActivity(MyAddress.class, new Intent().putExtra("type", 1001)).setup().get();
		Tasks.until(() -> list(screen).getCount() == 1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_select).getVisibility());
		list(screen).performItemClick(row(screen, 0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The chosen row's AddressInfo comes back in the info extra, and its recaddid is 1.
		assertEquals("1", ((AddressInfo) shadowOf(screen).getResultIntent().getParcelableExtra("info")).getRecaddid());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyReloadEmptiesTheListAndAReplyAfterLeavingIsDropped() {
		ActivityController<MyAddress> controller = Robolectric.buildActivity(MyAddress.class).setup();
		MyAddress screen = controller.get();
		Tasks.until(() -> list(screen).getCount() == 1);
		synchronized (Backend.start()) {
			// Removing the only address makes the next reload come back empty.
			addresses().remove(0);
		}
		controller.pause().resume();
		Tasks.until(() -> screen.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
		assertEquals(0, list(screen).getCount());
		synchronized (Backend.start()) { // the server answers once the screen is gone
			controller.pause().resume().pause().stop().destroy();
		}
		// The test passes if delivering the late reply to the destroyed screen throws nothing.
		Tasks.settle();
	}
}
