package com.zalnenix.pulltorefresh.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A list that draws the row starting the topmost visible section over its top edge, pushed up by
 * the next section's row as it arrives. Section rows are a SectionedBaseAdapter's headers or a
 * PinnedSectionAdapter's rows of a pinned type.
 */
class PinnedHeaderListView extends ListView {
	private View pinnedView;
	private int pinnedViewType = -1;

	PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ListAdapter sectionAdapter() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static boolean isPinned(ListAdapter adapter, int position) {
		if (adapter instanceof SectionedBaseAdapter) {
			return ((SectionedBaseAdapter) adapter).isSectionHeader(position);
		}
		return adapter instanceof PinnedSectionAdapter
				&& ((PinnedSectionAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = sectionAdapter();
		int headers = getHeaderViewsCount();
		int first = getFirstVisiblePosition() - headers;
		if (adapter == null || getChildCount() == 0 || first < 0 || first >= adapter.getCount()) {
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		int type = adapter.getItemViewType(section);
		pinnedView = adapter.getView(section, type == pinnedViewType ? pinnedView : null, this);
		pinnedViewType = type;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedView.getMeasuredHeight();
		pinnedView.layout(0, 0, width, height);

		int offset = 0;
		int last = Math.min(getLastVisiblePosition() - headers, adapter.getCount() - 1);
		for (int position = first + 1; position <= last; position++) {
			if (isPinned(adapter, position)) {
				int top = getChildAt(position + headers - getFirstVisiblePosition()).getTop();
				offset = Math.min(0, top - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
