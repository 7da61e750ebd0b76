/*
 * Checks the coupon screen in both of its uses. Opened from Mine with empty goods and price, each
 * tab lists its own coupons and a code can be redeemed. Opened for order confirmation with type
 * 1002, tapping a coupon returns it. Lists are compared by the coupon_code texts of their rows,
 * and a last test destroys the screen before its first reply.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.pojo.mine.Coupon;
import com.zalnenix.support.Tasks;

import com.zalnenix.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {

	@Before
	public void setUp() {
		new MyOrderNewTest().setUp();
	}

	/** As the Mine tab opens it: no goods and no price. */
	static MyCoupon fromMine() {
		return Robolectric.buildActivity(MyCoupon.class, new Intent().putExtra("goods", "").putExtra("price", "")).setup().get();
	}

	/** The coupon numbers the list shows. */
	static String numbers(MyCoupon screen) {
		ListView list = screen.findViewById(R.id.list_coupon);
		// Joins the rows' code texts with a space and trims the trailing one; the texts hold no
		// space, so splitting the result on spaces counts the rows.
		StringBuilder numbers = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			numbers.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.coupon_code)).getText()).append(' ');
		}
		return numbers.toString().trim();
	}

	@Test
	public void eachTabListsTheCouponsInItsState() {
		MyCoupon screen = fromMine();
		// The default tab shows C001, and the coupon_use and coupon_out_date tabs each show one
		// other coupon, C002 and then C003.
		Tasks.until(() -> "号码：C001".equals(numbers(screen)));
		screen.findViewById(R.id.coupon_use).performClick();
		Tasks.until(() -> "号码：C002".equals(numbers(screen)));
		screen.findViewById(R.id.coupon_out_date).performClick();
		Tasks.until(() -> "号码：C003".equals(numbers(screen)));
	}

	@Test
	public void theOrderConfirmationPicksAnUnusedOne() {
		MyCoupon screen = Robolectric.buildActivity(MyCoupon.class, new Intent().putExtra("type", 1002)
				.putExtra("goods", "G1003,G1008").putExtra("price", "789.00")).setup().get();
		ListView list = screen.findViewById(R.id.list_coupon);
		Tasks.until(() -> list.getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("C001", ((Coupon) shadowOf(screen).getResultIntent().getParcelableExtra("info")).getUsercouponsID());
		assertTrue(screen.isFinishing());
	}

	static void redeem(MyCoupon screen, String code) {
		screen.findViewById(R.id.btn_coupon_share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.coupon_code)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog's button posted, so its toast or request
		// has started when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRedeemedCodeListsAmongTheUnusedAndAnEmptyOneIsRefused() {
		MyCoupon screen = fromMine();
		Tasks.until(() -> "号码：C001".equals(numbers(screen)));
		redeem(screen, "");
		assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
		redeem(screen, "HWX888");
		// Redeeming HWX888 adds a second coupon to the unused tab, so the joined text splits into
		// two.
		Tasks.until(() -> numbers(screen).split(" ").length == 2);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyAfterLeavingIsDropped() {
		synchronized (Backend.start()) { // the server answers once the screen is gone
			Robolectric.buildActivity(MyCoupon.class, new Intent().putExtra("goods", "").putExtra("price", "")).setup()
					.pause().stop().destroy();
		}
		// Nothing is asserted: the test fails only if the reply reaching the destroyed screen
		// throws.
		Tasks.settle();
	}
}
