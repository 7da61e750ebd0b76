/*
 * On each click, creates a share service from UMServiceFactory under the fixed key
 * com.umeng.share, stores it in the activity's shareService field, and opens ShareHelper's share
 * popup with it.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.share.ShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;

class ShareClickListener
  implements View.OnClickListener
{
 
	ShareClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }
 
    public void onClick(View view)
    {
        activity.shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        ShareHelper shareHelper = new ShareHelper(activity, activity.shareService);
        shareHelper.sharePop();
    }
 
    final BaseActivity activity;
}
