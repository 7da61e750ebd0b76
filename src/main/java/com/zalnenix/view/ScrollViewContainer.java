package com.zalnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Two scroll views one above the other, each a screen high. Pulling the first up past its end
 * brings in the second; pulling the second down past its top brings the first back. On release
 * the move finishes, or springs back when it was short and slow.
 */
public class ScrollViewContainer extends RelativeLayout {
	static final int AUTO_UP = 0;
	static final int AUTO_DOWN = 1;
	static final int DONE = 2;
	/** A release faster than this, in pixels per second, finishes the move. */
	private static final float SPEED = 200;

	int state = DONE;
	/**
	 * Offset of the top page, kept between -mViewHeight and 0. At 0 the first page shows; at
	 * -mViewHeight the second.
	 */
	float mMoveLen;
	int mViewHeight;
	private int mViewWidth;
	/**
	 * 0 for the first page, 1 for the second.
	 */
	int mCurrentViewIndex = 0;
	boolean canPullDown;
	boolean canPullUp;
	final ScrollTimer mTimer = new ScrollTimer(this, new ScrollAnimationHandler(this));
	private View topView;
	private View bottomView;
	private boolean isMeasured = false;
	private float mLastY;
	/** 0 while a single finger drags; -1 after a second finger came down. */
	private int mEvents;
	private VelocityTracker velocityTracker;

	public ScrollViewContainer(Context context) {
		super(context);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void destroyTimer() {
		mTimer.cancel();
		mTimer.timer.cancel();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mEvents = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			mEvents = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Ignored while the finger count has just changed; mEvents is -1 then.
			if (mEvents == 0 && pull(ev.getY() - mLastY)) {
				// The scroll views stop following the finger once the page itself moves.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			// The first move after a finger comes down or up is skipped, since its dy would jump
			// between fingers.
			mEvents = Math.max(mEvents, 0);
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pixels per second, the unit SPEED uses; a cancelled gesture also settles.
			velocityTracker.computeCurrentVelocity(1000);
			release(velocityTracker.getYVelocity());
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Always true, so the container keeps the whole gesture. Children still receive each
		// event, cancelled or not.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/** Moves the pages by dy when the shown page may be pulled; true when they moved past a nudge. */
	private boolean pull(float dy) {
		if (canPullUp && mCurrentViewIndex == 0) {
			// Clamped to the range: with height 1000, mMoveLen -990 and dy -30 give -1000.
			mMoveLen = Math.max(-mViewHeight, Math.min(0, mMoveLen + dy));
			requestLayout();
			// A pull of more than 8 px cancels the children's touch.
			return mMoveLen < -8;
		}
		if (canPullDown && mCurrentViewIndex == 1) {
			mMoveLen = Math.max(-mViewHeight, Math.min(0, mMoveLen + dy));
			requestLayout();
			// More than 8 px down from the second page's rest.
			return mMoveLen > 8 - mViewHeight;
		}
		return false;
	}

	private void release(float speed) {
		// Resting at either end, so there is nothing to animate.
		if (mMoveLen == 0 || mMoveLen == -mViewHeight) {
			return;
		}
		if (mCurrentViewIndex == 0) {
			// With height 1000, a release at -600 goes on to the second page. At -300 it springs
			// back unless flung up faster than 200 px/s.
			state = speed < -SPEED || mMoveLen <= -mViewHeight / 2 ? AUTO_UP : AUTO_DOWN;
		} else {
			state = speed > SPEED || mMoveLen >= -mViewHeight / 2 ? AUTO_DOWN : AUTO_UP;
		}
		mTimer.schedule(2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are taken once, at the first measure with two of them; later children are
		// ignored.
		if (!isMeasured && getChildCount() >= 2) {
			isMeasured = true;
			topView = getChildAt(0);
			bottomView = getChildAt(1);
			topView.setOnTouchListener(new PullUpTouchListener(this));
			bottomView.setOnTouchListener(new PullDownTouchListener(this));
		}
		mViewHeight = getMeasuredHeight();
		mViewWidth = getMeasuredWidth();
		if (topView != null) {
			// Each page is exactly as big as the container, whatever its layout asks for.
			int width = MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY);
			int height = MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY);
			topView.measure(width, height);
			bottomView.measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (topView == null) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		// Truncated toward zero.
		int move = (int) mMoveLen;
		topView.layout(0, move, mViewWidth, topView.getMeasuredHeight() + move);
		// The second page sits directly under the first.
		bottomView.layout(0, topView.getMeasuredHeight() + move, mViewWidth,
				topView.getMeasuredHeight() + move + bottomView.getMeasuredHeight());
	}
}
