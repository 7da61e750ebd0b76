// Stand-in for the navigation platform's native tools (Baidu Navi SDK): longitude/latitude to spherical Mercator
// metres, as "MCx" and "MCy".
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {
    private static final double EARTH_RADIUS = 6378137;

    public static Bundle LL2MC(double longitude, double latitude) {
        Bundle bundle = new Bundle();
        bundle.putInt("MCx", (int) Math.round(EARTH_RADIUS * Math.toRadians(longitude)));
        bundle.putInt("MCy", (int) Math.round(EARTH_RADIUS
                * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2))));
        return bundle;
    }
}
