package com.zalnenix.scan.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnenix.R;
import com.zalnenix.scan.CaptureActivity;
import com.zalnenix.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan on the activity's thread: it starts the preview, has each preview frame decoded
 * on a decode thread inside the activity's crop rectangle, asks for the next frame after a miss,
 * and hands a decoded code to CaptureActivity.handleDecode. R.id.restart_preview starts scanning
 * again after a hit.
 */
public final class CaptureActivityHandler extends Handler {

	/** decodeMode bit: one-dimensional barcodes (EAN, UPC, Code 39/93/128, ITF, Codabar). */
	public static final int BARCODE_MODE = 0x100;
	/** decodeMode bit: QR codes. */
	public static final int QRCODE_MODE = 0x200;

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean scanning;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// Messages to decodeHandler run on the decode thread, so decoding stays off the activity's
		// thread.
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, activity, decodeMode);
		// The preview must run before the first frame request, since requestPreviewFrame does
		// nothing otherwise.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == DECODE_SUCCEEDED) {
			// Scanning stays off after a hit until an R.id.restart_preview message arrives.
			scanning = false;
			activity.handleDecode((Result) message.obj, message.getData());
		} else if (message.what == DECODE_FAILED) {
			// A miss asks for the next frame at once, so frames are decoded one at a time.
			scanning = true;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/** Stops the preview and the decode thread; no result arrives after this returns. */
	public void quitSynchronously() {
		scanning = false;
		cameraManager.stopPreview();
		// quit() lets the decode thread end; join waits for it at most 500 ms.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Results already posted by the decode thread are dropped rather than delivered to the
		// activity.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		// The scanning flag stops a second restart from requesting another frame while one is
		// pending.
		if (!scanning) {
			scanning = true;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Decodes on the decode thread. The frame comes in landscape (NV21, width = long side); the
	 * luminance plane is turned to portrait before the crop rectangle, which is in portrait
	 * coordinates, is cut out of it.
	 */
	private static final class DecodeHandler extends Handler {
		private final Handler resultHandler;
		private final CaptureActivity activity;
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper, Handler resultHandler, CaptureActivity activity, int decodeMode) {
			super(looper);
			this.resultHandler = resultHandler;
			this.activity = activity;
			List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
			if ((decodeMode & BARCODE_MODE) != 0) {
				formats.add(BarcodeFormat.EAN_13);
				formats.add(BarcodeFormat.EAN_8);
				formats.add(BarcodeFormat.UPC_A);
				formats.add(BarcodeFormat.UPC_E);
				formats.add(BarcodeFormat.CODE_39);
				formats.add(BarcodeFormat.CODE_93);
				formats.add(BarcodeFormat.CODE_128);
				formats.add(BarcodeFormat.ITF);
				formats.add(BarcodeFormat.CODABAR);
			}
			if ((decodeMode & QRCODE_MODE) != 0) {
				formats.add(BarcodeFormat.QR_CODE);
			}
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
			// Text inside the codes is decoded as UTF-8.
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			// arg1 and arg2 carry the landscape width and height of the frame.
			Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
			if (result != null) {
				Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
			}
		}

		private Result decode(byte[] data, int width, int height) {
			Rect crop = activity.getCropRect();
			// A frame shorter than one luminance plane (width * height bytes of NV21) counts as a
			// miss.
			if (data == null || crop == null || data.length < width * height) {
				return null;
			}
			// Turns the plane 90 degrees clockwise: (x, y) goes to row x, column height - 1 - y;
			// in a 4x2 frame (0,0) lands at index 1 and (3,1) at index 6.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			try {
				// Width and height are swapped for the portrait plane; the crop must fit inside
				// it, and false means no horizontal mirroring.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
						crop.left, crop.top, crop.width(), crop.height(), false);
				return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				return null;
			} catch (IllegalArgumentException e) {
				// the crop rectangle does not fit in the frame
				return null;
			} finally {
				// Clears the reader's state after every frame, whether hit or miss.
				reader.reset();
			}
		}
	}
}
