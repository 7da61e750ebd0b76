// Stand-in for the Baidu map SDK's point of interest on the map (the stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
