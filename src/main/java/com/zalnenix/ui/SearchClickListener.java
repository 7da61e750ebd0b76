/*
 * On click, opens SearchActivity from any BaseActivity, but only when CommonUtils.checknetstate
 * reports a usable network; otherwise nothing further happens here.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;

import com.zalnenix.util.CommonUtils;

class SearchClickListener
  implements View.OnClickListener
{
 
	SearchClickListener(BaseActivity activity)
  {
		this.activity = activity;
	}

  public void onClick(View view)
  {
      if(!CommonUtils.checknetstate(activity))
      {
          return;
      } else
      {
          Intent intent = new Intent(activity, SearchActivity.class);
          activity.startActivity(intent);
          return;
      }
  }
 
  final BaseActivity activity;
}
