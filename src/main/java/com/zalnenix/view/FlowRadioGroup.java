/*
 * A RadioGroup that places children left to right and wraps to a new row when the next one would
 * pass the width. onMeasure and onLayout do the same walk over visible children. Row offsets use
 * the current child's height, so rows line up only when heights match.
 */
package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 单选组控件
 *
 * */
public class FlowRadioGroup extends RadioGroup {
	public FlowRadioGroup(final Context context) {
		super(context);
	}

	public FlowRadioGroup(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void addView(final View child, LayoutParams params) {
		// Every child added through this overload gets margins of 10 left and right and 5 top and
		// bottom.
		params.setMargins(10, 5, 10, 5);
		super.addView(child, params);
	}

	/**
	 * 换行
	 * */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cCount = getChildCount();
		int cTop = 0;
		int cLeft = 0;
		int cRight = 0;
		int cBottom = 0;
		// 允许的宽度
		int allowWidth = (r - l);
		int row = 0;
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				// 获取宽度
				int cWidth = childView.getMeasuredWidth();
				// 高度
				int cHeight = childView.getMeasuredHeight();
				// 累加宽度
				cLeft += cWidth;
				// 上坐标
				cTop = row * cHeight + cHeight;
				// Example: with a width of 300, three 120×40 children get x ranges 0–120 and
				// 120–240. The third wraps to x 0–120, y 40–80. A child wider than the whole width
				// also wraps, even as the first child in a row.
				if (cLeft > allowWidth) {
					// 换行
					cLeft = cWidth;
					row++;
					// 上坐标
					cTop = row * cHeight + cHeight;
				}
				// 获取右坐标
				cRight = cLeft;
				// 获取底坐标
				cBottom = cTop;
				
				childView.layout(cRight - cWidth, cBottom - cHeight, cRight, cBottom);
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cCount = getChildCount();
		
		int cLeft = 0;
		int cTop = 0;
		int row = 0;
		for (int i = 0; i < cCount; i++) {
			View cView = getChildAt(i);
			if (cView.getVisibility() != View.GONE) {
				// 测量view
				cView.measure(0, 0);
				// 获取宽度
				int cWidth = cView.getMeasuredWidth();
				// 高度
				int cHeight = cView.getMeasuredHeight();
				// 累加宽度
				cLeft += cWidth;
				// 上坐标
				cTop = row * cHeight + cHeight;
				if (cLeft > width) {
					// 换行
					cLeft = cWidth;
					row++;
					// 上坐标
					cTop = row * cHeight + cHeight;
				}
			}
		}

		// The height is the bottom edge of the last visible child, or 0 when no child is visible.
		setMeasuredDimension(width, cTop);

	}

}
