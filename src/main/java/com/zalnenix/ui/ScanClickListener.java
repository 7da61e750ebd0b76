package com.zalnenix.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zalnenix.config.AppConfig;
import com.zalnenix.scan.CaptureActivity;
import com.zalnenix.util.CommonUtils;

/**
 * Opens the scanner after a network check. The first time, while cameraPromptCount is 0, a
 * camera-permission notice is shown instead.
 */
class ScanClickListener
  implements View.OnClickListener
{
 
	ScanClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }
 
    public void onClick(View view)
    {
        if(!CommonUtils.checknetstate(activity))
        {
            return;
        }
        // cameraPromptCount is static, so the notice appears once per process until ScanDialogListener
        // sets it to 1.
        if(AppConfig.cameraPromptCount == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("\u7CFB\u7EDF\u63D0\u793A");
            builder.setMessage("\u8BF7\u5141\u8BB8\u6253\u5F00\u6444\u50CF\u5934\uFF0C\u5426\u4FA7\u53EF\u80FD\u65E0\u6CD5\u4F7F\u7528\u626B\u4E00\u626B\u529F\u80FD\uFF01");
            builder.setPositiveButton("\u786E\u5B9A", new ScanDialogListener(this));
            builder.create().show();
        } else
        {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivity(intent);
            return;
        }
    }
 
    final BaseActivity activity;

	
}
