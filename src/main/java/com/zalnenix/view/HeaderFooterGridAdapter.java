package com.zalnenix.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Lays out a grid's cells: one row per header (its view in the first column, placeholders after
 * it), then the items, placeholders to fill the items' last row, then one row per footer. Only
 * item cells are enabled, so only they can be clicked.
 */
class HeaderFooterGridAdapter extends BaseAdapter {
	private final GridViewWithHeaderAndFooter grid;
	private final ListAdapter adapter;
	/**
	 * Must match the grid's column count, or rows break. The grid resets it after measuring.
	 */
	int numColumns;

	HeaderFooterGridAdapter(GridViewWithHeaderAndFooter grid, ListAdapter adapter) {
		this.grid = grid;
		this.adapter = adapter;
		numColumns = grid.getNumColumnsCompatible();
		adapter.registerDataSetObserver(new GridAdapterObserver(this));
	}

	private int headerCells() {
		return grid.headerRows.size() * numColumns;
	}

	private int itemCells() {
		// Items rounded up to whole rows: 7 items in 3 columns take 9 cells.
		return (adapter.getCount() + numColumns - 1) / numColumns * numColumns;
	}

	/** The wrapped adapter's position at a cell, or -1 for header, footer and filler cells. */
	private int itemPosition(int position) {
		// With 2 headers in 3 columns, cell 6 is item 0.
		int item = position - headerCells();
		return item >= 0 && item < adapter.getCount() ? item : -1;
	}

	@Override
	public int getCount() {
		// For example, 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 cells.
		return headerCells() + itemCells() + grid.footerRows.size() * numColumns;
	}

	@Override
	public Object getItem(int position) {
		int item = itemPosition(position);
		return item < 0 ? null : adapter.getItem(item);
	}

	@Override
	public long getItemId(int position) {
		int item = itemPosition(position);
		return item < 0 ? -1 : adapter.getItemId(item);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Header, footer and filler cells are disabled, so this must be false.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int item = itemPosition(position);
		return item >= 0 && adapter.isEnabled(item);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		int item = itemPosition(position);
		// The grid keeps header, footer and filler cells out of its recycling, as a list does its headers.
		return item < 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int item = itemPosition(position);
		if (item >= 0) {
			return adapter.getView(item, convertView, parent);
		}
		// Only a row's first cell holds the header or footer; the rest are placeholders.
		int column = position % numColumns;
		if (column == 0) {
			int headerCells = headerCells();
			if (position < headerCells) {
				// The same view every time; convertView is not used for these cells.
				return grid.headerRows.get(position / numColumns);
			}
			// Negative means a filler cell in the items' last row.
			int footer = position - headerCells - itemCells();
			if (footer >= 0) {
				return grid.footerRows.get(footer / numColumns);
			}
		}
		// A new placeholder on each call, since these cells are not recycled.
		return new RowPlaceholder(parent.getContext(), column);
	}
}
