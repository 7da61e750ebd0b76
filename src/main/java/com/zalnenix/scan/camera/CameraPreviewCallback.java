/*
 * Passes camera preview frames to a handler as messages. Each setHandler call arms delivery of
 * exactly one frame; later frames are logged and dropped until a handler is set again.
 */
package com.zalnenix.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Camera回调方法，用于创建扫描的数据
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

  private static final String logTag = CameraPreviewCallback.class.getSimpleName();

  private final CameraConfigManager configManager;
  private Handler handler;
  private int messageWhat;

  public CameraPreviewCallback(CameraConfigManager configManager) 
  {
    this.configManager = configManager;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera cam) 
  {
	    Point cameraResolution = configManager.getCameraResolution();
		Handler currentHandler = handler;
	    if (cameraResolution != null && currentHandler != null) 
		{
			// The message carries the resolution's x and y as arg1 and arg2 and the raw frame
			// bytes as obj.
			Message message = currentHandler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Clearing the handler is what makes delivery one-shot.
			handler = null;
		}else
			Log.d(logTag, "Got preview callback, but no handler or resolution available");
  }

  /**
   * 为界面设置Handler,信息索引
   * @param handler handler
   * @param msg 信息索引
   */
  public void setHandler(Handler handler, int msg) {
    this.handler = handler;
    this.messageWhat = msg;
  }
  
}
