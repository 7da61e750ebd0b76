package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Told by ZoomButtonPanel when its overview button is pressed.
 */
public interface ZoomPanelListener {
    /**
     * Called only when the panel has a listener set.
     */
    void onOverviewClick();
}
