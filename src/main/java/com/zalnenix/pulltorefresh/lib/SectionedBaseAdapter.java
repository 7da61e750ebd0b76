/*
 * Flattens the sections into one list for a ListView, where each section takes getCountForSection
 * plus one rows, its header first. locate maps a flat position to a section and an index within
 * it, and every position-based BaseAdapter method goes through it. As a result, header rows give a
 * null item, id -1 and the header view type, and a subclass supplies only the per-section abstract
 * methods.
 */
package com.zalnenix.pulltorefresh.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays sections out one after another, each as its header row followed by its items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int ITEM_VIEW_TYPE = 0;
	private static final int HEADER_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	/**
	 * Returns {section, position in section}; the position is -1 for the section's header row.
	 */
	private int[] locate(int position) {
		// Worked example: with sections of sizes 2 and 3, rows 0–2 belong to section 0 (row 0 is
		// its header) and rows 3–6 to section 1, so position 4 gives {1, 0}.
		int start = 0;
		for (int section = 0, sections = getSectionCount(); section < sections; section++) {
			int size = getCountForSection(section) + 1;
			if (position < start + size) {
				return new int[] { section, position - start - 1 };
			}
			start += size;
		}
		// Positions at or past the total row count end here, as does any position when there are
		// no sections. Negative positions instead return section 0 with an index below -1.
		throw new IndexOutOfBoundsException("position " + position + " of " + start);
	}

	public boolean isSectionHeader(int position) {
		return locate(position)[1] < 0;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0, sections = getSectionCount(); section < sections; section++) {
			// The plus one counts each section's header row, matching the sizes that locate walks
			// through.
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// There are two types, item 0 and header 1, so the ListView recycles header views only
		// into header positions.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return getSectionHeaderView(at[0], convertView, parent);
		}
		return getItemView(at[0], at[1], convertView, parent);
	}
}
