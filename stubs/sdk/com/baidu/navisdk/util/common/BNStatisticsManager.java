// Stand-in for the navigation engine's usage statistics (Baidu Navi SDK): events are logged, not uploaded.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.util.Log;

public class BNStatisticsManager {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("BNStatisticsManager", eventId + " " + label);
    }
}
