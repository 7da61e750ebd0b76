package com.zalnenix.ui;

import android.view.View;

import com.zalnenix.config.AppConfig;

/**
 * Dismisses the welcome dialog, records the first-run flag and starts one version check.
 */
class NavConfirmListener
  implements View.OnClickListener
{
 
	NavConfirmListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }
 
    public void onClick(View view)
    {
        mainActivity.preferences.saveFirstType("1");
        mainActivity.welcomeDialog.cancel();
        // The static versionChecked flag keeps a second click from starting a second version check.
        if(!AppConfig.versionChecked)
        {
            AppConfig.versionChecked = true;
            mainActivity.checkVersion();
        }
    }
 
    final MainActivity mainActivity;
}
