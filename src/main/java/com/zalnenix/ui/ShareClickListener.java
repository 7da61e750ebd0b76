package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.share.ShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * Each click creates a new share service on the activity and then shows the share popup.
 */
class ShareClickListener
  implements android.view.View.OnClickListener
{
 
	ShareClickListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }
 
    public void onClick(View view)
    {
        activity.shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        ShareHelper sharehelper = new ShareHelper(activity, activity.shareService);
        sharehelper.sharePop();
    }
 
    final BaseActivity activity;
}
