// Stand-in for the navigation engine's guidance state machine (Baidu Navi SDK): the current state's name, kept in
// memory ("Car3D", "North2D", "BrowseMap", "SpaceSearch", "Fullview").
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
    private static final RouteGuideFSM instance = new RouteGuideFSM();
    private String currentState = "Car3D";

    public static RouteGuideFSM getInstance() {
        return instance;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String state) {
        currentState = state;
    }
}
