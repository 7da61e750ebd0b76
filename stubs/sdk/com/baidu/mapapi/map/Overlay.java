// Stand-in for the Baidu map SDK's overlay: something added to a BaiduMap (a marker or a line).
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}
