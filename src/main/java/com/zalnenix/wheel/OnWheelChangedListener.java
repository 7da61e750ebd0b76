package com.zalnenix.wheel;

/**
 * Told when the wheel's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	/**
	 * Both values are item indexes and always differ; setCurrentItem returns before notifying when
	 * the index is unchanged.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
