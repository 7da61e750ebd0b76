/*
 * Prompts the user to update the app, downloads the new APK on a background thread and opens the
 * system installer when the download ends. checkUpdateInfo shows the prompt; its confirm listener
 * calls showDownloadProgress, which opens a progress dialog and starts DownloadTask on a new
 * thread. That task writes apkPath, updates the shared progress and cancelled fields and posts
 * messages through handler. UpdateHandler then updates the dialog and, at the end, calls
 * installApk, which launches the installer only when the file's signatures match the running
 * app's.
 */
package com.zalnenix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;

import com.zalnenix.config.AppConfig;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Android APP更新
 * 
 */
public class AppUpdater {
	final static String storageDir = AppConfig.apkDir;
	final static String apkPath = storageDir + "/Hwxiu.apk";
	
	private Context context;
	private String updateMessage = "发现新版本，是否下载？";
	private Dialog dialog;
	private Thread downloadThread;
	/**
	 * A percentage from 0 to 100, written by the download thread and read by UpdateHandler on
	 * message 1.
	 */
	int progress;
	String downloadUrl = "";
	ProgressDialog progressDialog;
	/**
	 * Set by the cancel button; the download loop checks it after each chunk and stops without
	 * posting the completion message.
	 */
	boolean cancelled = false;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * AppUpdater, so that thread must have one, and the dialog updates run on it.
	 */
	Handler handler = new UpdateHandler(this);
	private Runnable downloadTask = new DownloadTask(this);

	public AppUpdater(Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 版本更新
	 */
	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessage);
		// Not cancellable, so the prompt closes only through its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("下载", new ConfirmClickListener(this));
		builder.setNegativeButton("以后再说", new DismissClickListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * 显示下载进度条
	 */
	protected void showDownloadProgress() {
		progressDialog = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);

		progressDialog.setMessage("正在下载中，请稍后......");
		// A maximum of 100 matches the percentage that DownloadTask computes.
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new CancelClickListener(this));

		progressDialog.show();
		// Started only after progressDialog is assigned, because UpdateHandler uses it on the
		// first progress message.
		startDownload();

	}


	/**
	 * 安装APK
	 */
	protected void installApk() {
		File apkFile = new File(apkPath);
		// Returns silently when the file is missing or its signatures differ, so the installer
		// never opens for such a file.
		if (!apkFile.exists()) {
			return;
		}
		if (!hasSameSignature(apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * Compares the signer sets as HashSets, so order is ignored. Example: archive {A} against
	 * installed {A} gives true; archive {A, B} against installed {A} gives false. An unreadable
	 * archive, an empty archive list or an unknown package name gives false.
	 */
	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//检查更新
	public void checkUpdateInfo() {
		showUpdateDialog();
	}

}
