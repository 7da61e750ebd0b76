// Stand-in for the navigation engine's route guider (Baidu Navi SDK): guidance state kept in memory.
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
    private static final BNRouteGuider instance = new BNRouteGuider();
    private boolean paused;
    private int guidanceSpeed;

    public static BNRouteGuider getInstance() {
        return instance;
    }

    public void pauseRouteGuide() {
        paused = true;
    }

    public void resumeRouteGuide() {
        paused = false;
    }

    public boolean isRouteGuidePaused() {
        return paused;
    }

    /** Speed of the simulated guidance: the toolbar passes 20, 40 and -60. */
    public void setGuidanceSpeed(int speed) {
        guidanceSpeed = speed;
    }

    public int getGuidanceSpeed() {
        return guidanceSpeed;
    }
}
