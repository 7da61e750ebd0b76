// Stand-in for the Baidu location SDK's client: after start() it reports Android's own last known
// location (GPS provider when the options open GPS, then network) to each registered listener, on
// the main thread, and again every scan span until stop(). Coordinates are passed on as Android
// gives them (no coordinate-type conversion); when Android knows no location, nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scan = this::scan;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    private void scan() {
        BDLocation location = lastKnownLocation();
        if (location != null) {
            // A listener may stop the client or unregister itself while being told.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
        }
        // A scan span under one second means a single report.
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(scan, option.scanSpan);
        }
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location found = null;
        if (option.openGps) {
            found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (found == null) {
            found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (found == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(found.getLatitude());
        location.setLongitude(found.getLongitude());
        location.setRadius(found.getAccuracy());
        return location;
    }
}
