// Stand-in for Umeng's share configuration: there is no sign-in, so no single-sign-on handler is ever registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    /** Always null: no sign-in handler exists for any request code. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
