package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header rows above its items and footer rows below them, each as wide as the grid.
 * Item clicks report positions counted from the first item, headers left out.
 */
public class GridViewWithHeaderAndFooter extends GridView {
	OnItemClickListener mOnItemClickListener;
	OnItemLongClickListener mOnItemLongClickListener;
	/**
	 * These hold the wrapped rows, not the views passed in. The adapter hands out these same
	 * instances as cells.
	 */
	final List<View> headerRows = new ArrayList<View>();
	final List<View> footerRows = new ArrayList<View>();
	private HeaderFooterGridAdapter gridAdapter;
	private GridHeaderAwareItemListener headerAwareListener;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		// Wrapped so that it spans every column.
		headerRows.add(fullWidthRow(view));
		rowsChanged();
	}

	public void addFooterView(View view) {
		footerRows.add(fullWidthRow(view));
		rowsChanged();
	}

	private View fullWidthRow(View view) {
		FrameLayout row = new FullWidthRow(this);
		row.addView(view);
		return row;
	}

	/**
	 * Before setAdapter there is nothing to tell. The adapter counts the rows when asked.
	 */
	private void rowsChanged() {
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return headerRows.size();
	}

	/** The number of columns laid out, or 1 before the first layout decides it. */
	public int getNumColumnsCompatible() {
		return Math.max(getNumColumns(), 1);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The grid sees only the wrapper, whose positions include the header cells. A null adapter
		// clears the grid.
		gridAdapter = adapter == null ? null : new HeaderFooterGridAdapter(this, adapter);
		super.setAdapter(gridAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The row layout depends on the column count, which the grid settles while measuring.
		if (gridAdapter != null && gridAdapter.numColumns != getNumColumnsCompatible()) {
			// A changed count changes how many cells each header row and the filler take.
			gridAdapter.numColumns = getNumColumnsCompatible();
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		// The caller's listener is kept here. The grid gets the wrapper, which shifts positions
		// past the headers.
		mOnItemClickListener = listener;
		super.setOnItemClickListener(listener == null ? null : headerAwareListener());
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
		super.setOnItemLongClickListener(listener == null ? null : headerAwareListener());
	}

	/**
	 * One wrapper serves both click and long click.
	 */
	private GridHeaderAwareItemListener headerAwareListener() {
		if (headerAwareListener == null) {
			headerAwareListener = new GridHeaderAwareItemListener(this);
		}
		return headerAwareListener;
	}
}
