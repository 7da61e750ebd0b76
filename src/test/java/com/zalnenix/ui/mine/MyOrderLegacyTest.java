/*
 * Checks the two older order screens by the order numbers their rows show: MyOrder with type 1 and
 * MyOrderBug with type 2 each list one order. Rows are built from the adapter and walked for texts
 * beginning 订单号：.
 */
package com.zalnenix.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.config.AppConfig;
import com.zalnenix.config.UserPrefs;
import com.zalnenix.support.Backend;
import com.zalnenix.support.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older order screens, opened as the host would open them (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderLegacyTest {

	@Before
	public void setUp() {
		Backend.reset();
		new UserPrefs(RuntimeEnvironment.getApplication()).saveUserInfo("10001", "xiaoyu", "13800138000", "小雨", "");
		AppConfig.cachedUserId = "10001";
	}

	/** The order numbers the list shows. */
	static List<String> orderCodes(ListView list) {
		List<String> codes = new ArrayList<>();
		// Builds every row with no view to recycle and collects its order-number texts in row
		// order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), codes);
		}
		return codes;
	}

	static void collect(View view, List<String> codes) {
		// The walk is depth-first. A TextView with the prefix is taken whole, other TextViews are
		// ignored, and a ViewGroup's children are walked in order, so a row with two such texts
		// adds two codes.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("订单号：")) {
			codes.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), codes);
			}
		}
	}

	@Test
	public void typeOneListsOrdersToReceiveAndTypeTwoOrdersToEvaluate() {
		ListView toReceive = Robolectric.buildActivity(MyOrder.class, new Intent().putExtra("type", 1)).setup().get()
				.refreshListView.getRefreshableView();
		// Waits for any code to appear, then asserts that the whole list is exactly one code.
		Tasks.until(() -> !orderCodes(toReceive).isEmpty());
		assertEquals("[订单号：HW201505030002]", orderCodes(toReceive).toString());

		ListView toEvaluate = Robolectric.buildActivity(MyOrderBug.class, new Intent().putExtra("type", 2)).setup().get()
				.refreshListView.getRefreshableView();
		Tasks.until(() -> !orderCodes(toEvaluate).isEmpty());
		assertEquals("[订单号：HW201505010001]", orderCodes(toEvaluate).toString());
	}
}
