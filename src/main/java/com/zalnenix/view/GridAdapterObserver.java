package com.zalnenix.view;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

/**
 * Passes changes of the items adapter on to the grid's header and footer adapter.
 */
class GridAdapterObserver extends DataSetObserver {
	private final BaseAdapter gridAdapter;

	GridAdapterObserver(BaseAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}

	@Override
	public void onChanged() {
		// Without this, the grid keeps the old cell count after the items change.
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		gridAdapter.notifyDataSetInvalidated();
	}
}
