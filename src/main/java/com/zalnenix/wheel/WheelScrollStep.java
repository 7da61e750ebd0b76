package com.zalnenix.wheel;

/**
 * One animation frame of a fling or of settling: moves the items by the scroller's progress,
 * and settles on the nearest item when the scroller stops.
 */
class WheelScrollStep implements Runnable {
	private final WheelView wheel;

	WheelScrollStep(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		// A finger on the wheel ends the loop here without settling or reposting; lifting it
		// settles.
		if (wheel.touching) {
			return;
		}
		if (wheel.scroller.computeScrollOffset()) {
			int y = wheel.scroller.getCurrY();
			// Scroller positions are absolute from 0, so only the change since the last frame is
			// applied; justify and fling reset lastScrollY to 0.
			wheel.scrollItems(y - wheel.lastScrollY);
			wheel.lastScrollY = y;
		}
		if (wheel.scroller.isFinished()) {
			// Settling on an item leaves an offset of 0, so justify posts nothing and the loop
			// ends.
			wheel.justify();
		} else {
			wheel.postOnAnimation(this);
		}
	}
}
