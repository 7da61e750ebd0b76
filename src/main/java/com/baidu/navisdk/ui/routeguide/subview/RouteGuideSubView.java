package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Base of the route guidance screen's sub views: holds the host's callback; show() and hide() are
 * called by the screen and overridden by each view.
 */
public class RouteGuideSubView {
    /**
     * Null until assigned; listeners dereference it on click without a check.
     */
    protected SubViewCallback callback;

    protected void show() {
    }

    protected void hide() {
    }
}
