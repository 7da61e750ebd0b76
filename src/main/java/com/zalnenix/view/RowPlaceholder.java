package com.zalnenix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty grid cell as tall as the first cell of its row. The grid places the next row under a
 * row's last cell, so the cells after a full-width row, and after the items of a short last
 * row, must keep the row's height.
 */
class RowPlaceholder extends View {
	private final int column;

	RowPlaceholder(Context context, int column) {
		super(context);
		this.column = column;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		if (getParent() instanceof ViewGroup) {
			// The grid adds a row's cells in column order, wherever the row goes.
			ViewGroup parent = (ViewGroup) getParent();
			// Example: column 2 at child index 7 looks to child 5, the row's first cell.
			int rowStart = parent.indexOfChild(this) - column;
			// Negative when the row's first cell is not a child; the height is then 0.
			if (rowStart >= 0) {
				height = parent.getChildAt(rowStart).getMeasuredHeight();
			}
		}
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
	}
}
