/*
 * Image helpers for uploads and the gallery. bitmapToString shrinks a file through getSmallBitmap,
 * compresses it to JPEG at quality 40 and Base64-encodes it, returning an empty string when the
 * file cannot be decoded.
 */
package com.zalnenix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtils {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/** 压缩图片并转为 Base64 字符串, 用于上传 */
	public static String bitmapToString(String filePath) {
		Bitmap bitmap = getSmallBitmap(filePath);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** 按显示尺寸缩小读取图片 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the size, so the full image is not loaded just to measure
		// it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving again would still leave at least 480 wide or 800 high.
		// For example, a 3000×4000 photo stops at sample 4 and decodes to 750×1000.
		while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 通知相册扫描新图片 */
	public static void galleryAddPic(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	public static boolean deleteTempFile(String path) {
		File file = new File(path);
		// Returns false when the file is missing or cannot be deleted.
		return file.exists() && file.delete();
	}
}
