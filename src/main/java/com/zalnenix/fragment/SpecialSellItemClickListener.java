/*
 * Opens the special-sale page for a tapped goods row when a network connection is available.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnenix.ui.spec.SpecialPage;
import com.zalnenix.util.CommonUtils;

class SpecialSellItemClickListener implements OnItemClickListener {

	final SpecialSellFragment specialSellFragment;

	SpecialSellItemClickListener(SpecialSellFragment specialSellFragment) {
		this.specialSellFragment = specialSellFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (CommonUtils.checknetstate(specialSellFragment.activity)) {
			// Position 0 is the header row, so goods rows map to goodsList at position minus one:
			// position 1 reads index 0.
			if (position != 0) {
				Intent intent = new Intent(specialSellFragment.activity, SpecialPage.class);
				intent.putExtra("select_goods", specialSellFragment.goodsList.get(position - 1).getGoodscode());
				specialSellFragment.startActivity(intent);
			}
		}
	}
	
}
