// Stand-in for the navigation engine's guidance settings (Baidu Navi SDK), set by the host before the screen is built.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    /** 1: guidance by the real location, 2: simulated guidance (pause and speed controls). */
    public static int pRGLocateMode = 1;
    public static boolean pRGNetRefreshEnable;
    public static boolean pRGRoadConditionEnable;
}
