package com.zalnenix.ui.shop;

import com.zalnenix.view.PositionListener;

/**
 * Holds a StoreGoodsInfo reference and receives from/to position callbacks through
 * PositionListener; onPosition leaves the screen unchanged.
 */
class GoodsInfoPositionListener implements PositionListener {

	final StoreGoodsInfo info;

	GoodsInfoPositionListener(StoreGoodsInfo info) {
		this.info = info;
	}

	@Override
	public void onPosition(int from, int to) {

	}

}
