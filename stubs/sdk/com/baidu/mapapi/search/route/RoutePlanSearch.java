// Stand-in for the Baidu route search: answers each search on the main thread with one route line
// whose single step goes straight from the start node to the end node, its instructions naming both
// ends; a search without both ends is answered RESULT_NOT_FOUND with no line.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the Baidu SDK, whose route searches ask Baidu's online route service, this stub makes its
 * answers locally from the given coordinates alone, so it needs no network and finds no real
 * roads, stops or turns.
 */
public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        if (bothEnds(option.from, option.to)) {
            lines.add(new DrivingRouteLine(Collections.singletonList(new DrivingRouteLine.DrivingStep(
                    option.from.location, option.to.location, "驾车" + fromTo(option.from, option.to)))));
        }
        DrivingRouteResult result = new DrivingRouteResult(lines);
        result.error = errorOf(lines);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
        if (bothEnds(option.from, option.to)) {
            String city = option.city == null ? "" : "在" + option.city;
            lines.add(new TransitRouteLine(Collections.singletonList(new TransitRouteLine.TransitStep(
                    option.from.location, option.to.location, city + "乘公交" + fromTo(option.from, option.to)))));
        }
        TransitRouteResult result = new TransitRouteResult(lines);
        result.error = errorOf(lines);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
        if (bothEnds(option.from, option.to)) {
            lines.add(new WalkingRouteLine(Collections.singletonList(new WalkingRouteLine.WalkingStep(
                    option.from.location, option.to.location, "步行" + fromTo(option.from, option.to)))));
        }
        WalkingRouteResult result = new WalkingRouteResult(lines);
        result.error = errorOf(lines);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static boolean bothEnds(PlanNode from, PlanNode to) {
        return from != null && from.location != null && to != null && to.location != null;
    }

    private static SearchResult.ERRORNO errorOf(List<?> lines) {
        return lines.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
    }

    private static String fromTo(PlanNode from, PlanNode to) {
        return "从" + place(from.location) + "到" + place(to.location);
    }

    private static String place(LatLng point) {
        return String.format(Locale.US, "(%.6f, %.6f)", point.latitude, point.longitude);
    }
}
