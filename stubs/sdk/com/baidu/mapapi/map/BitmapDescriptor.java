// Stand-in for the Baidu map SDK's marker image: the drawable resource id or the View it was made from.
// Equal only to itself, so markers sharing one descriptor can be told from the others.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private int resourceId;
    View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public void recycle() {
        resourceId = 0;
        view = null;
    }
}
