// Stand-in for the Baidu search SDK's route line: its steps in order.
package com.baidu.mapapi.search.core;

import java.util.List;

public abstract class RouteLine<T extends RouteStep> {

    private final List<T> steps;

    protected RouteLine(List<T> steps) {
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
