/*
 * Orders camera sizes by pixel area, largest first. For example, 1920x1080 (2073600) compared with
 * 1280x720 (921600) returns -1, and equal areas return 0.
 */
package com.zalnenix.scan.camera;

import android.hardware.Camera;

import java.util.Comparator;

class SizeAreaComparator implements Comparator<Camera.Size> {

	final CameraConfigManager configManager;
	
	SizeAreaComparator(CameraConfigManager _configManager) {
		configManager=_configManager;
	}

	@Override
	public int compare(Camera.Size size, Camera.Size otherSize) {
		
		int area=size.height * size.width;
		int otherArea=otherSize.height * otherSize.width;
		if (otherArea < area) {
			return -1;
		} else {				
			return otherArea <= area ? 0 : 1;
		}
	}
	
}
