/*
 * Toggles the open or closed state of one Baike new-product row on click. It flips the adapter's
 * expand entry for its position, swaps the button background, shows or hides the expand layout and
 * asks the bottom layout to lay out again. It then makes the adapter redraw the list.
 */
package com.zalnenix.adapter;

import android.view.View;

import com.zalnenix.R;

/**
 * 百科 新品展开/收起监听器
 */
class BaikeExpandListener implements View.OnClickListener {
	
	final BaikeNewAdapter adapter;//百科 新品Adapter
	
	final int position;
	
	BaikeExpandListener(BaikeNewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The stored state decides the branch, so expand must already hold an entry for this
		// position when the row is clicked.
		if(adapter.expand.get(position)){
			adapter.expand.put(position, false);
			adapter.viewHolder.expandButton.setBackgroundResource(R.drawable.zk);
			adapter.viewHolder.expandLayout.setVisibility(View.GONE);
			adapter.viewHolder.bottomLayout.requestLayout();
		}else {
			adapter.expand.put(position, true);
			adapter.viewHolder.expandButton.setBackgroundResource(R.drawable.ss);
			adapter.viewHolder.expandLayout.setVisibility(View.VISIBLE);
			adapter.viewHolder.bottomLayout.requestLayout();
		}
		// Redraws the list so the adapter rebinds the rows from the updated expand state.
		adapter.notifyDataSetChanged();
	}
}
