/*
 * Handles taps on MyAddress rows. In selection mode, the tapped address goes back to the caller
 * under key "info" with RESULT_OK, and the screen closes with a right-slide animation.
 */
package com.zalnenix.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalnenix.R;

class MyAddressItemClickListener implements AdapterView.OnItemClickListener {

	final MyAddress myAddress;

	MyAddressItemClickListener(MyAddress myAddress) {
		this.myAddress = myAddress;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only selection mode 1001 returns a result; in any other mode a tap does nothing here.
		if (MyAddress.selectType == 1001) {
			// 跳转选择地址界面 选择地址
			Bundle bundle = new Bundle();
			bundle.putParcelable("info", myAddress.addresses.get(position));
			myAddress.setResult(Activity.RESULT_OK,
					myAddress.getIntent().putExtras(bundle));
			myAddress.finish();
			myAddress.overridePendingTransition(R.anim.right_in,
					R.anim.right_out);
		}
	}

}
