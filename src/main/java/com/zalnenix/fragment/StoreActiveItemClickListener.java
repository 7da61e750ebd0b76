/*
 * Opens the details of a tapped store activity, passing that activity's content as HTML.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnenix.ui.store.ActiveDetails;

class StoreActiveItemClickListener implements OnItemClickListener {

	final StoreFragment storeFragment;

	StoreActiveItemClickListener(StoreFragment storeFragment) {
		this.storeFragment = storeFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is a header, so data rows read activeList at position minus one; tapping the
		// header opens nothing.
		if (position != 0) {
			Intent intent = new Intent(storeFragment.activity,
					ActiveDetails.class);
			intent.putExtra("html", storeFragment.activeList.get(position - 1)
					.getActivitycontent());
			storeFragment.startActivity(intent);
		}
	}
	
}
