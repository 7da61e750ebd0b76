// Stand-in for Umeng's single-sign-on handler type; the stand-in share service has no sign-in, so none exists.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {

    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
