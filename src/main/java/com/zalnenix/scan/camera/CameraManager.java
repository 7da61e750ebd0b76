package com.zalnenix.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera onto the preview surface, runs its preview with auto focus, and hands
 * single preview frames to a handler for decoding.
 */
public final class CameraManager {

	private final CameraConfigManager configManager;
	private final CameraPreviewCallback previewCallback;
	private Camera camera;
	private AutoFocusManager autoFocus;
	private boolean initialized;
	private boolean previewing;

	public CameraManager(Context context) {
		configManager = new CameraConfigManager(context);
		previewCallback = new CameraPreviewCallback(configManager);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Opens the camera (if not yet open), shows its preview on the surface and configures it.
	 *
	 * @throws IOException when there is no camera or the surface cannot take the preview
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// Camera.open() returns null when the device has no back-facing camera.
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		// The preview size is chosen once per manager, but the parameters are applied again on
		// every open.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}
		configManager.setDesiredCameraParameters(theCamera);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// Preview and focus loop are stopped before the camera is released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			// A new AutoFocusManager on each start, because a stopped one never starts again.
			autoFocus = new AutoFocusManager(camera);
			autoFocus.start();
		}
	}

	public synchronized void stopPreview() {
		// The focus loop is stopped even when the preview is not running.
		if (autoFocus != null) {
			autoFocus.stop();
			autoFocus = null;
		}
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * Sends the next preview frame once to the handler as message "what": obj is the NV21 data,
	 * arg1/arg2 the frame's width and height.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// One shot only: every further frame needs another requestPreviewFrame call.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** The preview size, x being the long side. */
	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}
}
