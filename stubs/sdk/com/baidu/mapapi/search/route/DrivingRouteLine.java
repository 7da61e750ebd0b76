// Stand-in for the Baidu route search's driving route line, made of DrivingSteps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {

        DrivingStep(LatLng entrance, LatLng exit, String instructions) {
            super(entrance, exit, instructions);
        }
    }

    DrivingRouteLine(List<DrivingStep> steps) {
        super(steps);
    }
}
