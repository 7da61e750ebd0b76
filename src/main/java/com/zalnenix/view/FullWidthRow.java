package com.zalnenix.view;

import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * Holds a grid's header or footer view in the grid's first column, measured as wide as the
 * whole grid so that it spans the row.
 */
class FullWidthRow extends FrameLayout {
	private final GridView grid;

	FullWidthRow(GridView grid) {
		super(grid.getContext());
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The grid's inner width; a header in the first column then covers every column.
		int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		// Before the grid is measured, the width passed in is used as is.
		if (width > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
