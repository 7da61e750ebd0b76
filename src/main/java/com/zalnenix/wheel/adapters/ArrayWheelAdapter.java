package com.zalnenix.wheel.adapters;

import android.content.Context;

/**
 * The items of a wheel, shown by their text.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	/** The context is taken for the callers' sake; the wheel draws the items itself. */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// String.valueOf shows a null item as "null".
		return String.valueOf(items[index]);
	}
}
