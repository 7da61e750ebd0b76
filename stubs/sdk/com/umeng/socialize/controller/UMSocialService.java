// Stand-in for Umeng's share service: keeps the share text; the share panel is a plain dialog showing it.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

public class UMSocialService {

    private String shareContent;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /** Shows the share text in a plain dialog; no platform is signed in to or posted to. */
    public void openShare(Activity activity, boolean signIn) {
        new AlertDialog.Builder(activity)
                .setMessage(shareContent)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
