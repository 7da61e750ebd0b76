package com.zalnenix.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the camera's preview size for the screen and sets the camera up for scanning in
 * portrait.
 */
public final class CameraConfigManager {

	/** How far a preview size's aspect ratio may stray from the screen's. */
	private static final double maxAspectDistortion = 0.15;

	private final Context context;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Picks the preview size: the largest supported one whose long/short ratio is close to the
	 * screen's, else the largest, else the camera's current one. x is the long side.
	 */
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Math.max(1, ...) avoids dividing by zero when a metric is 0; a 1920x1080 screen gives a
		// ratio of about 1.78.
		double screenRatio = (double) Math.max(metrics.widthPixels, metrics.heightPixels)
				/ Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));

		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
		if (supported != null && !supported.isEmpty()) {
			List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
			// The first size after sorting is the fallback when no ratio matches; otherwise the
			// first match in sorted order wins.
			Collections.sort(sizes, new SizeAreaComparator(this));
			best = sizes.get(0);
			for (Camera.Size size : sizes) {
				// Example: 1280x720 gives 1.78 and is within 0.15 of a 1.78 screen, while 640x480
				// gives 1.33 and is skipped.
				double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
				if (Math.abs(ratio - screenRatio) <= maxAspectDistortion) {
					best = size;
					break;
				}
			}
		}
		// Stored as landscape, x being the long side, whichever way round the camera reports the
		// size.
		cameraResolution = new Point(Math.max(best.width, best.height), Math.min(best.width, best.height));
	}

	/**
	 * Sets the chosen preview size, auto focus where the camera has it, and the portrait display.
	 */
	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// initFromCameraParameters must have run first, or cameraResolution is still null.
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		// Turns the shown preview 90 degrees for portrait; frames handed to preview callbacks stay
		// in landscape.
		camera.setDisplayOrientation(90);
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}
}
