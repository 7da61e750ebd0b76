// Stand-in for the navigation engine's resource bundle (Baidu Navi SDK). The toolbar asks it for the app's own
// drawables, anims and strings, so it answers with the Resources that the host hands in.
package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {
    private static Resources resources;

    public static void setResources(Resources appResources) {
        resources = appResources;
    }

    public static Resources getResources() {
        return resources;
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
