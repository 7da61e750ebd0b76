/*
 * Passes grid clicks and long clicks to the user listeners with header cells skipped and positions
 * shifted past them.
 */
package com.zalnenix.view;

import android.view.View;
import android.widget.AdapterView;

class GridHeaderAwareItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	final GridViewWithHeaderAndFooter gridView;
	
	GridHeaderAwareItemListener( GridViewWithHeaderAndFooter gridView ){
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gridView.mOnItemClickListener != null) {
			// Each header fills a whole row: 2 headers and 3 columns make positions 0–5 headers,
			// so position 7 is reported as 1.
			int headerViewsCount = gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible();
			if( position < headerViewsCount ){
				return;
			}
			gridView.mOnItemClickListener.onItemClick(parent, view, position - headerViewsCount, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (gridView.mOnItemLongClickListener != null) {
			int headerViewsCount = gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible();
			if (position < headerViewsCount) {
				return true;
			}
			gridView.mOnItemLongClickListener.onItemLongClick(parent, view, position - headerViewsCount, id);
		}

		// The long click is consumed in every path, even with no listener set.
		return true;
	}
}
