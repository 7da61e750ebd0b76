package com.zalnenix.view;

import android.view.View;

/**
 * Receives the clicked view and an int tag chosen by whoever fires it.
 */
public interface IndicatorPositionListener {
	void OnItemClick( final View v, final int tag);
}
