// Stand-in for Umeng's share service factory: hands out a plain share service (no sign-in, no network).
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
