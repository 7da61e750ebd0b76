// Stand-in for the Baidu search SDK's route step: where it enters and leaves, and its instructions.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteStep {

    private final RouteNode entrance;
    private final RouteNode exit;
    private final String instructions;

    protected RouteStep(LatLng entrance, LatLng exit, String instructions) {
        this.entrance = new RouteNode(entrance);
        this.exit = new RouteNode(exit);
        this.instructions = instructions;
    }

    public RouteNode getEntrace() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }
}
