/*
 * Callback receiving a clicked view and the index of its item.
 */
package com.zalnenix.view;

import android.view.View;

public interface ItemClickListener {
	public void OnItemClick(View view,int position);
}
