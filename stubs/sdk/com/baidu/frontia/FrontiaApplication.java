// Stand-in for Baidu Frontia's application class: a plain android.app.Application (no push or cloud services).
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
