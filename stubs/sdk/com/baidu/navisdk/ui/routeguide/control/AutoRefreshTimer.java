// Stand-in for the navigation engine's route auto-refresh timer (Baidu Navi SDK): it keeps the interval it was
// started with; the route refresh itself belongs to the engine.
package com.baidu.navisdk.ui.routeguide.control;

public class AutoRefreshTimer {
    private static final AutoRefreshTimer instance = new AutoRefreshTimer();
    private int interval;

    public static AutoRefreshTimer getInstance() {
        return instance;
    }

    public void start(int intervalMillis) {
        interval = intervalMillis;
    }

    /** The interval in milliseconds, 0 until started. */
    public int getInterval() {
        return interval;
    }
}
