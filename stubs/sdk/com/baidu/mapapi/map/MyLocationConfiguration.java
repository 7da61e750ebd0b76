// Stand-in for the Baidu map SDK's my-location display settings: only the location mode type is used.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }
}
