/*
 * Handles the search screen's two buttons. One scrolls the goods grid back to its first item. The
 * other opens SearchInfoA with the trimmed keyword, or shows a toast when the keyword is empty.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.util.CommonUtils;

class SearchButtonClickListener implements View.OnClickListener {
	
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.btn_to_top:
				activity.gridView.smoothScrollToPosition(0);
				break;
	
			case R.id.btn_key_search:
				// Trimming first means input of only spaces counts as empty and gets the toast
				// instead of a search.
				String searchName = activity.keyInput.getText().toString().trim();
				if (!"".equals(searchName)) {
					Intent intent = new Intent(activity.context, SearchInfoA.class);
					intent.putExtra("search_name", searchName);
					activity.startActivity(intent);
				} else {
					CommonUtils.getMyToast(activity.context, "请输入商品名称");
				}
				break;
		}
	}

}
