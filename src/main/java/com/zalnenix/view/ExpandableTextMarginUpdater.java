/*
 * Records the vertical gap between the container and its text view; both heights read 0 before
 * layout.
 */
package com.zalnenix.view;

class ExpandableTextMarginUpdater implements Runnable{
	final ExpandableTextView view;
	
	ExpandableTextMarginUpdater(ExpandableTextView expandableTextView){
		this.view = expandableTextView;
	}
	
	@Override
	public void run() {
		view.mMarginBetweenTxtAndBottom = view.getHeight() - view.mTv.getHeight();
	}
}
