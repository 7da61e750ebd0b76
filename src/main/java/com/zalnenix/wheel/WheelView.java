package com.zalnenix.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zalnenix.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items that scrolls up and down under a band in its middle; the item in the band
 * is the current one. It is dragged or flung, settles on the nearest item, and tells its
 * listeners each time the current item changes.
 */
public class WheelView extends View {
	private static final int BAND_COLOR = 0x22000000;
	private static final int TEXT_COLOR = 0xff333333;

	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/** How far the items are drawn below their place, always less than one item high. */
	private int scrollingOffset;
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final GestureDetector gestureDetector;
	final Scroller scroller;
	int lastScrollY;
	boolean touching;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(BAND_COLOR);
		// Items are twice the text size high, e.g. 18sp at density 2 gives 36 px text and 72 px
		// items.
		itemHeight = Math.round(textPaint.getTextSize() * 2);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// With long press on, a finger held still would end the scroll events of the drag.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		viewAdapter = adapter;
		invalidate();
	}

	private int itemsCount() {
		// With no adapter there are no items: touches are refused and nothing is drawn.
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	public void setVisibleItems(int count) {
		// Sets the measured height and how many items are drawn beyond the band.
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item and tells the listeners; an index outside the items is ignored. */
	public void setCurrentItem(int index) {
		// Listeners are not told about an unchanged index or one outside the items.
		if (index < 0 || index >= itemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Listeners run synchronously in the order added, including during drags and flings.
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Moves the items down by delta pixels (up when negative). Each whole item passed makes the
	 * one above (or below) current; at the first and last item the items go no further.
	 */
	void scrollItems(int delta) {
		scrollingOffset += delta;
		// Truncates toward zero: with 72 px items an offset of 150 gives 2 and -150 gives -2; a
		// positive offset makes earlier items current.
		int items = scrollingOffset / itemHeight;
		// Clamped to the first and last item, so a long drag stops at an end.
		int target = Math.max(0, Math.min(itemsCount() - 1, currentItem - items));
		// Only the items actually passed leave the offset, e.g. current 3, offset 150, height 72:
		// target 1, offset 6.
		scrollingOffset -= (currentItem - target) * itemHeight;
		setCurrentItem(target);
		// There is nothing above the first item or below the last, so the leftover offset past an
		// end is dropped.
		if (target == 0 && scrollingOffset > 0 || target == itemsCount() - 1 && scrollingOffset < 0) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/** Scrolls by the rest of the way to the nearest item. */
	void justify() {
		int offset = scrollingOffset;
		// Past half an item, it settles on the neighbour: with 72 px items an offset of 50 scrolls
		// 22 down onto the item above, and an offset of 30 scrolls 30 up back. Exactly half goes
		// back.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		if (offset != 0) {
			// startScroll begins at 0, and WheelScrollStep measures from lastScrollY.
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -offset, 300);
			postOnAnimation(new WheelScrollStep(this));
		}
	}

	/** Lets the items run on at the given speed (pixels a second), slowing to a stop. */
	void fling(float velocityY) {
		lastScrollY = 0;
		// Bounds the fling to the height of all the items each way; scrollItems still stops at the
		// ends.
		int range = itemsCount() * itemHeight;
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
		postOnAnimation(new WheelScrollStep(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel declines the touch, leaving it to other views.
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A finger on the wheel stops a running fling or settling.
			touching = true;
			// Together with touching, this stops WheelScrollStep from settling under the finger.
			scroller.forceFinished(true);
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		// A cancel is treated like a lift, so the wheel still settles.
		boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		if (up) {
			touching = false;
		}
		// On a lift the detector returns true only for a fling, so settling here happens only for
		// a plain drag.
		if (!gestureDetector.onTouchEvent(event) && up) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Preferred height is the visible items plus padding, e.g. 5 × 72 = 360 px; resolveSize
		// lets the parent's spec limit it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		// The band is one item high, centred; the item drawn in it is the current one.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// ascent is negative, so this offset centres the text vertically on y.
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		// One extra item each side, so items sliding in at the edges are drawn while the offset is
		// not 0; 5 visible draws up to 7.
		int half = visibleItems / 2 + 1;
		for (int i = Math.max(0, currentItem - half); i <= Math.min(itemsCount() - 1, currentItem + half); i++) {
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			// Items fade towards the top and bottom edges.
			float distance = Math.min(1, Math.abs(y - centerY) / (half * itemHeight));
			// Alpha falls from 255 in the band to about 77 at the farthest drawn item.
			textPaint.setAlpha(Math.round(255 * (1 - distance * 0.7f)));
			// With no items the loop bound is -1, so the adapter is never read when absent.
			canvas.drawText(viewAdapter.getItemText(i).toString(), getWidth() / 2f, y + baseline, textPaint);
		}
	}
}
