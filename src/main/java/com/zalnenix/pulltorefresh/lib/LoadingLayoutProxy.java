package com.zalnenix.pulltorefresh.lib;

/**
 * Sets a label on both ends' loading strips at once.
 */
public class LoadingLayoutProxy {
	private final LoadingLayout[] layouts;

	LoadingLayoutProxy(LoadingLayout... layouts) {
		this.layouts = layouts;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(label);
		}
	}
}
