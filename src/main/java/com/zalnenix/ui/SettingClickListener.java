/*
 * Opens the settings screen for a result with request code 100, but only with a usable network and
 * a logged-in user. Without login it shows a toast; without network nothing further happens here.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;

import com.zalnenix.util.CommonUtils;

class SettingClickListener
  implements View.OnClickListener
{
 
	SettingClickListener(BaseActivity activity)
  {
      this.activity = activity;
  }
 
  public void onClick(View view)
  {
    if(!CommonUtils.checknetstate(activity))
      return;
      if(activity.isLogin())
      {
          Intent intent = new Intent(activity, com.zalnenix.ui.mine.SettingActivity.class);            
          activity.startActivityForResult(intent, 100);
      } else
      {
          CommonUtils.getMyToast(activity, "请先登录");
      }
  }
 
  final BaseActivity activity;
}
