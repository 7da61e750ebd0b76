/*
 * Runs the barcode and QR scan screen. When the activity resumes it creates a camera manager and
 * opens the camera as soon as the preview surface exists. Opening the camera also creates the
 * decode handler and scales the on-screen crop frame into camera coordinates. A decode reaches
 * handleDecode, which uses scanType to choose its path: it either opens the goods page or returns
 * the result to the caller. onPause stops the handler, closes the camera, and unregisters the
 * surface callback.
 */
package com.zalnenix.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnenix.R;
import com.zalnenix.app.AppContext;
import com.zalnenix.scan.camera.CameraManager;
import com.zalnenix.scan.utils.BeepManager;
import com.zalnenix.scan.utils.CaptureActivityHandler;
import com.zalnenix.scan.utils.InactivityTimer;
import com.zalnenix.ui.shop.StoreGoodsInfo;
import com.zalnenix.util.CommonUtils;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Opens the camera and scans barcodes. On success it either opens the goods page
 * or returns the result to the calling activity.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

  private static final String logTag = CaptureActivity.class.getSimpleName();
  private SurfaceView previewView = null;
  private RelativeLayout captureContainer;
  private RelativeLayout cropView;
  private ImageView scanLine;

  private Rect cropRect = null;
  private boolean hasSurface;

  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;

  private Button backButton;

  private CameraManager cameraManager;
  private CaptureActivityHandler handler;
  
  /**
   * Stays -1 only until onCreate calls readScanType. After that, 0 sends a decode to the goods
   * page and any other value returns the decode to the caller.
   */
  private int scanType = -1;  //默认：-1

  private void readScanType()  //获取扫描的目的
  { 
     // If the intent has no "type" extra this yields 0, so by default a scan opens the goods page.
     scanType=this.getIntent().getIntExtra("type", 0);
  }
  
  private void initCamera(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    // This return stops the camera from being opened twice when both onResume and surfaceCreated
    // reach this method.
    if (cameraManager.isOpen()) {
      Log.w(logTag, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      cameraManager.openDriver(surfaceHolder);
      if (handler == null) {
        handler = new CaptureActivityHandler(this, cameraManager,
            CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
      }
      // Must run after openDriver, because the crop rectangle is scaled from the resolution that
      // cameraManager reports.
      computeCropRect();
    } catch (IOException ioe) {
      Log.w(logTag, ioe);
      showCameraDisabledToast();
    } catch (RuntimeException e) {
      Log.w(logTag, "Unexpected error initializing camera", e);
      showCameraDisabledToast();
    }
  }

  private void initViews() {
	  
	previewView = (SurfaceView) findViewById(R.id.capture_preview);
    captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
    cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
    scanLine = (ImageView) findViewById(R.id.capture_scan_line);
    
    backButton=(Button)findViewById(R.id.qr_back);
    backButton.setOnClickListener(new BackClickListener(this));
    
    inactivityTimer = new InactivityTimer(this);
    beepManager = new BeepManager(this);
    
    // Slides the scan line from the top of its parent down to 90% of the parent's height every 2.4
    // seconds, then restarts from the top, with no end.
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.9f);
    animation.setDuration(2400);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    scanLine.startAnimation(animation);
  }

  /**
   * 打开摄像头，禁用了
   */
  private void showCameraDisabledToast() {
      CommonUtils.getMyToast(this, "系统禁用了摄像头，您可能需要重启设备");
  }  

  /**
   * 计算出中心位置，并得到宽高
   */
  private void computeCropRect() {
    // The resolution's x and y are swapped here. With a 1920x1080 resolution, cameraWidth is 1080
    // and cameraHeight is 1920.
    int cameraWidth = cameraManager.getCameraResolution().y;
    int cameraHeight = cameraManager.getCameraResolution().x;

    /** 获取截取区域相对于屏幕的坐标 */
    int[] location = new int[2];
    cropView.getLocationInWindow(location);
    int cropLeft = location[0];
    // Window coordinates include the status bar, so its height is subtracted to measure the top in
    // the same frame as the container.
    int cropTop = location[1] - getStatusBarHeight();

    int cropWidth = cropView.getWidth();
    int cropHeight = cropView.getHeight();

    // Worked example: a 720x1280 container, a crop frame at left 120 and top 200 sized 480x480,
    // and a 1080x1920 camera give x 180, y 300, width 720 and height 720. cropRect is then (180,
    // 300, 900, 1020).
    int containerWidth = captureContainer.getWidth();
    int containerHeight = captureContainer.getHeight();

    /** 计算最终截取的矩形的左上角顶点x坐标 */
    int x = cropLeft * cameraWidth / containerWidth;
    /** 计算最终截取的矩形的左上角顶点y坐标 */
    int y = cropTop * cameraHeight / containerHeight;

    /** 计算最终截取的矩形的宽度 */
    int width = cropWidth * cameraWidth / containerWidth;
    /** 计算最终截取的矩形的高度 */
    int height = cropHeight * cameraHeight / containerHeight;

    /** 生成最终的截取的矩形 */
    cropRect = new Rect(x, y, width + x, height + y);
  }

  /**
   * 获取状态的高度
   * @return  状态高度
   */
  private int getStatusBarHeight() {
      int statusBarHeight=0;
	  try{
          // Looks up the status bar dimension id by reflection on the platform's internal resource
          // class. Any failure is printed, and the method returns 0, which leaves cropTop
          // unadjusted.
          Class<?> c = Class.forName("com.android.internal.R$dimen");
          Object obj = c.newInstance();
          Field field = c.getField("status_bar_height");
          int x = Integer.parseInt(field.get(obj).toString());
          statusBarHeight = getResources().getDimensionPixelSize(x);
      }catch(Exception e){
          e.printStackTrace();
      }
      return statusBarHeight;
  }
  
  public CameraManager getCameraManager() {
    return cameraManager;
  }

  /**
   * 获取截取区域
   * @return 截取区域
   */
  public Rect getCropRect() {
    // Null until initCamera has computed the rectangle.
    return cropRect;
  }

  /**
   * A valid barcode has been found, so give an indication of success and show the results.
   *
   * @param rawResult The contents of the barcode.
   * @param bundle The extras
   */
  public void handleDecode(Result rawResult, Bundle bundle) {
      inactivityTimer.onActivity();
      beepManager.playBeepSoundAndVibrate();
      // The crop size and the decoded text go into the bundle, but only the branch that returns a
      // result uses that bundle.
      bundle.putInt("width", cropRect.width());
      bundle.putInt("height", cropRect.height());
      bundle.putString("result", rawResult.getText());
      if(scanType==0)
      {
    	  // Sends the text to the goods page as "select_goods" with type 0; this activity is not
    	  // finished on this path.
    	  Intent intent=new Intent(this,StoreGoodsInfo.class); 
    	  intent.putExtra("type", 0);
    	  intent.putExtra("select_goods", rawResult.getText());
    	  startActivity(intent);
      }else
      {
          // Merges the extras into the launching intent and sends it back as the result before the
          // activity closes.
          setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
          this.finish();         
      }

  }

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
	  
    // Registers with the app-wide activity manager; onDestroy and both back paths remove it again.
    AppContext.getActivityManager().addActivity(this);
    getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
    	  
    setContentView(R.layout.activity_capture);
    
    // Must run before any decode, or scanType would still be -1.
    readScanType();
 
    initViews();
  }

  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    AppContext.getActivityManager().removeActivity(this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Finishes the activity and plays the same right-slide transition as the back button, then
      // still passes the event to the superclass.
      finish();
      AppContext.getActivityManager().removeActivity(this);
      this.overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }   
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    if (handler != null) {
      // Shuts the decode handler down before the camera closes. Clearing it turns
      // restartPreviewAfterDelay into a no-op.
      handler.quitSynchronously();
      handler = null;
    }
    inactivityTimer.onPause();
    beepManager.close();
    cameraManager.closeDriver();
    // If the surface never arrived, this removes the callback added in onResume, so a late
    // surfaceCreated cannot open the camera while the activity is paused.
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected void onResume() 
  {
    super.onResume();
	
    // A new manager is created on every resume, because onPause closed the driver of the previous
    // one.
    cameraManager = new CameraManager(getApplication());
    handler = null;
    // hasSurface stays true across a pause in which the surface was not destroyed, so the camera
    // opens here at once; otherwise surfaceCreated opens it.
    if (hasSurface) {     
      initCamera(previewView.getHolder());
    } else {
      previewView.getHolder().addCallback(this);
    }
    inactivityTimer.onResume();
  }

  /**
   * 延时发送消息
   */
  public void restartPreviewAfterDelay(long delayMS) {
    if (handler != null) {
      // Posts restart_preview to the decode handler after delayMS milliseconds. While the handler
      // is null, nothing is posted.
      handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
    }
  }

  public Handler getHandler() {
    return handler;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      Log.e(logTag, "*** WARNING *** surfaceCreated() gave us a null surface!");
    }
    // The flag lets the first callback open the camera and ignores repeats until surfaceDestroyed
    // clears it.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }
}
