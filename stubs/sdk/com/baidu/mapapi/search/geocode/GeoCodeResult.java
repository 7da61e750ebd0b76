// Stand-in for the Baidu geocoder's forward-geocode answer (the stand-in never gives one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
