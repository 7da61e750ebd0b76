/*
 * Handles the confirm button of the one-time camera notice. It sets the static cameraPromptCount
 * to 1 so later scan clicks skip the notice, closes the dialog, and opens CaptureActivity with
 * type extra 0.
 */
package com.zalnenix.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnenix.config.AppConfig;
import com.zalnenix.scan.CaptureActivity;

class ScanDialogListener
  implements DialogInterface.OnClickListener
{
 
	ScanDialogListener(ScanClickListener scanClick)
    {
        this.scanClick = scanClick;
    }
 
    public void onClick(DialogInterface dialog, int which)
    {
        AppConfig.cameraPromptCount = 1;
        dialog.cancel();
        Intent intent = new Intent(scanClick.activity, CaptureActivity.class);
        intent.putExtra("type", 0);
        scanClick.activity.startActivity(intent);
    }
 
    final ScanClickListener scanClick;
}
