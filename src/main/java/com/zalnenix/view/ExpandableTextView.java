package com.zalnenix.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first lines only, with a button under it that unfolds the rest and folds
 * it again, animated. In a list, the folded state of each row is kept in the caller's array.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	/**
	 * Texts of up to this many lines show whole, with no button.
	 */
	private static final int MAX_COLLAPSED_LINES = 4;

	final TextView mTv;
	private final ImageButton mButton;
	int mAnimationDuration = 300;
	float mAnimAlphaStart = 0.7f;
	int mMarginBetweenTxtAndBottom;
	boolean mAnimating;
	private boolean mRelayout;
	private boolean mCollapsed = true;
	private int mCollapsedHeight;
	/**
	 * Full text height, from the unfolding measure; the unfold target is derived from it.
	 */
	private int mTextHeightWithMaxLines;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTv = new TextView(context);
		addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mButton = new ImageButton(context);
		mButton.setBackgroundColor(Color.TRANSPARENT);
		mButton.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.RIGHT;
		addView(mButton, buttonParams);
		updateButton();
	}

	static void applyAlphaAnimation(View view, float alpha) {
		view.setAlpha(alpha);
	}

	private void updateButton() {
		mButton.setImageResource(mCollapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
	}

	public void setText(CharSequence text) {
		// Makes the next measure redo the fold check for the new text.
		mRelayout = true;
		mTv.setText(text);
		// Empty text hides the whole view.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		// A row reused in a list may still carry the height an earlier animation left.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		requestLayout();
	}

	/** Sets the text of a list row, folded or not as the row was last left. */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		// Rows never toggled default to folded.
		mCollapsed = collapsedStatus.get(position, true);
		// A reused row drops the fill-after height left by another row's animation.
		clearAnimation();
		updateButton();
		setText(text);
	}

	@Override
	public void onClick(View view) {
		if (mButton.getVisibility() != View.VISIBLE) {
			return;
		}
		mCollapsed = !mCollapsed;
		updateButton();
		if (mCollapsedStatus != null) {
			// Saved before animating, so a row scrolled away and back keeps its new state.
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		// Children get no touches while this is set; see onInterceptTouchEvent.
		mAnimating = true;
		// The unfold target swaps the folded text height for the full one. For example, view 200,
		// text 150 and full text 400 give 450.
		int endHeight = mCollapsed ? mCollapsedHeight : getHeight() + mTextHeightWithMaxLines - mTv.getHeight();
		ExpandAnimation animation = new ExpandAnimation(this, this, getHeight(), endHeight);
		// Keeps the end height once the animation stops.
		animation.setFillAfter(true);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The text is not touched while it is unfolding or folding.
		return mAnimating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the first measure after setText runs the two-pass fold check. Every other pass
		// measures plainly.
		if (!mRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		// Measure the whole text first, to learn whether it needs folding at all.
		mButton.setVisibility(View.GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Short text leaves the button gone, and this first measure stands.
		if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		mTextHeightWithMaxLines = mTv.getMeasuredHeight();
		if (mCollapsed) {
			// An unfolded row keeps all its lines, so only the button adds to its height.
			mTv.setMaxLines(MAX_COLLAPSED_LINES);
		}
		mButton.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mCollapsed) {
			// The fold animation ends at this height, taken while folded.
			mCollapsedHeight = getMeasuredHeight();
			// Posted, so it runs after the current layout pass rather than during measure.
			post(new ExpandableTextMarginUpdater(this));
		}
	}
}
