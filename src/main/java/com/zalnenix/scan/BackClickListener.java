/*
 * Handles the back button on the scan screen. It closes the capture activity, removes it from the
 * app's activity manager, and plays a right-slide exit transition.
 */
package com.zalnenix.scan;

import android.view.View;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;

/**
 * View事件监听器:二维码的返回按钮
 */
class BackClickListener implements View.OnClickListener{

	final CaptureActivity activity;
	BackClickListener(CaptureActivity _activity)
	{
		activity=_activity;
	}
	@Override
	public void onClick(View v) {
		  activity.finish();
		  AppContext.getActivityManager().removeActivity(activity);
		  activity.overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}

}
