/*
 * Closes the activity on click, removes it from the app's activity manager, and plays the
 * right-slide exit animation.
 */
package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;

class BackClickListener
  implements View.OnClickListener
{
 
	BackClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }
 
    public void onClick(View view)
    {
        activity.finish();
        AppContext.getActivityManager().removeActivity(activity);
        // This follows finish() so the slide animation replaces the default close transition.
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
 
    final BaseActivity activity;
}
