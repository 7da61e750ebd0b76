/*
 * Streams updater.downloadUrl into AppUpdater.apkPath in 1024-byte chunks. For each chunk it sets
 * updater.progress and posts message 1, and at end of stream it posts message 2. The loop also
 * ends once updater.cancelled is set.
 */
package com.zalnenix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
	final AppUpdater updater;

	 DownloadTask(AppUpdater appupdater) {
		super();
		updater = appupdater;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(updater.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// Asks for an uncompressed body, so getContentLength, which is -1 when unknown, counts
			// the same bytes the loop reads.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();

			int length = conn.getContentLength();
			is = conn.getInputStream();

			File fileDir = new File(AppUpdater.storageDir);
			// The directory is created first because FileOutputStream does not create missing
			// parent directories.
			if (!fileDir.exists())
				fileDir.mkdirs();
			File apk = new File(AppUpdater.apkPath);
			fos = new FileOutputStream(apk);

			int count = 0;
			byte buffer[] = new byte[1024];
			do {
				int read = is.read(buffer);
				if (read <= 0) {
					updater.handler.sendEmptyMessage(2);
					break;
				}
				count += read;
				// Example: 51200 bytes read of a 102400-byte body gives 50; with no length known it stays 0.
				updater.progress = length > 0 ? (int) (count * 100L / length) : 0;
				CommonUtils.showLogs(String.valueOf(count));
				updater.handler.sendEmptyMessage(1);
				fos.write(buffer, 0, read);
			} while (!updater.cancelled);
		} catch (Exception e) {
			// Any failure ends the task without message 2, so no install is attempted.
			e.printStackTrace();
			return;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
			}
		}
	}
}
