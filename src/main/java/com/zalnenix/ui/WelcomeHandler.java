/*
 * Handles the welcome screen's two messages. Message 1001 opens NavActivity when isFirst is true,
 * otherwise MainActivity, and finishes the welcome screen; 1002 calls showWelcomeImage.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.what;
		switch (type) {
			case 1001:
				if(activity.isFirst()){
					activity.startActivity(new Intent(activity, NavActivity.class));
				} else {
					activity.startActivity(new Intent(activity, MainActivity.class));
				}
				// Finishing here means Back from the next screen does not return to the welcome
				// screen.
				activity.finish();
				break;
			case 1002:
				activity.showWelcomeImage();
				break;
		}
	}

}
