/*
 * Lets the user write a question, or a reply when a pqid extra is given, attach up to 3 photos
 * from the camera or album, and submit with FormSubmitTask. Each attached photo is a thumbnail in
 * photoLayout whose tag holds its file path. On send, those tags are joined with ";" and passed
 * along with title, content and pqid. The camera's target path is kept in currentPhotoPath from
 * capture to result and saved across instance state.
 */
package com.zalnenix.ui.encyc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.FormSubmitTask;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.BitmapUtils;
import com.zalnenix.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class IWantAsk extends ChildActivity implements OnClickListener, AsyncCallback {
	
	/**
	 * Package-visible so PhotoLongClickListener can build its dialog with this context.
	 */
	Context context = this;
	
	private EditText titleEdit;
	private EditText contentEdit;
	private Button sendButton;
	private ImageButton addPhotoButton;
	/**
	 * Each child is a thumbnail tagged with its file path, so the child count is the photo count
	 * checked against the limit of 3.
	 */
	LinearLayout photoLayout;
	private LinearLayout titleLayout;
	private View parentView;
	
	private PopupWindow cameraPopup;
	private Button takePhotoButton;
	private Button albumButton;
	private Button cancelButton;
	
	private String title = "";
	private String content = "";
	/**
	 * File the camera writes to. It is set in createImageFile before the capture and read in
	 * onActivityResult, so it must survive the activity being recreated.
	 */
	private String currentPhotoPath = "";
	
	private Uri photoUri = null;
	
	/**
	 * Empty for a new question, otherwise sent with the reply. It decides whether the title is
	 * required.
	 */
	private String pqid = "";

	private void initViews() {
		parentView = findViewById(R.id.parent);
		titleEdit = (EditText) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.content);
		sendButton = (Button) findViewById(R.id.send_question);
		photoLayout = (LinearLayout) findViewById(R.id.layout_photo);
		titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		addPhotoButton = (ImageButton) findViewById(R.id.add_photo);
		addPhotoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}
	
	// type 4371: picked from the album, type 4370: taken with the camera
	private void addPhotoView(Uri uri, int type) {
		ImageView imageView = new ImageView(context);
		// 72 dp is converted to pixels for the screen density, and the cast truncates; for
		// example, density 1.5 gives 108 px.
		LayoutParams lp = new LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						72, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						72, context.getResources().getDisplayMetrics()));
		
		lp.setMargins(5, 0, 5, 0);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ScaleType.FIT_XY);
		// Any other type value still adds a view, but with no image and no tag.
		if(type == 4371){
			imageView.setImageBitmap(BitmapUtils.getSmallBitmap(getRealPathFromURI(uri)));
			// The tag is the path the send button collects later; it is null when the URI yields
			// no DATA row.
			imageView.setTag(getRealPathFromURI(uri));
		} else if(type == 4370){
			imageView.setImageBitmap(BitmapUtils.getSmallBitmap(currentPhotoPath));
			// Camera photos read currentPhotoPath, so this must run before another capture
			// replaces it.
			imageView.setTag(currentPhotoPath);
		}
		imageView.setOnLongClickListener(new PhotoLongClickListener(this));
		photoLayout.addView(imageView);
	}
	
	private void readPqid() {
		Intent intent = getIntent();
		pqid = intent.getStringExtra("pqid");
		// Without the extra (as the encyclopedia tab opens it) this is a new question.
		if(pqid == null){
			pqid = "";
		}
		CommonUtils.showLogs(pqid);
		// A non-empty pqid hides the title field because a reply needs only content.
		if(!"".equals(pqid)){
			titleLayout.setVisibility(View.GONE);
		}
	}
	
	private void initCameraPopup() {
		View popView = LayoutInflater.from(context).inflate(R.layout.pop_camera, null);
		cameraPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Being focusable with a background drawable lets the popup close on an outside touch or
		// Back.
		cameraPopup.setFocusable(true);
		cameraPopup.setBackgroundDrawable(new BitmapDrawable());
		cameraPopup.setAnimationStyle(R.style.animation);
		takePhotoButton = (Button) popView.findViewById(R.id.btn_takephoto);
		albumButton = (Button) popView.findViewById(R.id.btn_album);
		cancelButton = (Button) popView.findViewById(R.id.btn_cancel);
		takePhotoButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// The yyyyMMdd_HHmmss timestamp makes the name change once per second.
		String imageFileName = "hwxiu_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format((new Date())) + ".jpg";
		File image = new File(AppConfig.picDir, imageFileName);
		// The path is remembered here so onActivityResult can find the captured file.
		currentPhotoPath = image.getAbsolutePath();
		return image;
	}
	
	/**
	 * Looks up the file path of a MediaStore content URI through its DATA column, reading the
	 * first row; null when there is no cursor, column or row.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
		if(cursor == null){
			return null;
		}
		int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		if(cursor != null){
			cursor.close();
		}
		return path;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4370: // camera capture
			try {
				// On success, the file is registered with the gallery and shown as a thumbnail;
				// otherwise the target file is deleted.
				if(resultCode == RESULT_OK){
					BitmapUtils.galleryAddPic(context, currentPhotoPath);
					addPhotoView(null, 4370);
				} else {
					BitmapUtils.deleteTempFile(currentPhotoPath);
				}
			} catch (Exception e) {
			}
			
			break;
		case 4371: // album pick
			if(resultCode == RESULT_OK){
				// The picked image's content URI; addPhotoView turns it into a file path.
				Uri uri = data.getData();
				addPhotoView(uri, 4371);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.add_photo:
			// The popup opens only while fewer than 3 thumbnails exist.
			if(photoLayout.getChildCount() < 3){
				cameraPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				CommonUtils.getMyToast(context, "单次最多上传3张哦");
			}
			break;
		case R.id.send_question:
			StringBuffer photoPaths=new StringBuffer("");
			title = titleEdit.getText().toString();
			content = contentEdit.getText().toString();
			boolean isLegal = false;
			// A new question needs both title and content, while a reply needs content only.
			// Nothing is trimmed, so spaces count as text.
			if("".equals(pqid)){
				isLegal = (!"".equals(title) && !"".equals(content));
			} else {
				isLegal = (!"".equals(content));
			}
			if(isLegal){
				int count = photoLayout.getChildCount();
				// With no photos, the paths argument stays an empty string.
				if(count > 0){
					for (int i = 0; i < count; i++){
						// For example, paths /a.jpg and /b.jpg build "/a.jpg;/b.jpg;", and the
						// trailing separator is removed below.
						photoPaths.append((String)photoLayout.getChildAt(i).getTag()).append(";");
					}
					if(photoPaths.length() > 0){
						photoPaths.deleteCharAt(photoPaths.length() - 1);
					}
					CommonUtils.showLogs(photoPaths.toString());
				}
				CommonUtils.showLogs(pqid);
				// 4132: task code of sending the question
				new FormSubmitTask(context, this, 4132).execute(
						photoPaths.toString(), title, content, pqid);
			} else {
				CommonUtils.getMyToast(context, "信息不完整哦");
			}
			break;
		case R.id.btn_takephoto:
			cameraPopup.dismiss();
			// The capture app writes the image to the EXTRA_OUTPUT file, which is why the result
			// is read from currentPhotoPath rather than from the returned intent.
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				File file = createImageFile();
				photoUri = Uri.fromFile(file);
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(takeIntent, 4370);
			} catch (IOException e) {
			}
			
			break;
		case R.id.btn_album:
			cameraPopup.dismiss();
			// Picking from external image media returns a content URI, which is handled under
			// 4371.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 4371);
			break;
		case R.id.btn_cancel:
			cameraPopup.dismiss();
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
		// layout when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_baike_iwantask);
		initTitleBar(R.string.iwantask);
		showTitle(false, true, false, false, false);
		initViews();
		// readPqid needs the titleLayout found by initViews. initCameraPopup must run before any
		// add-photo click shows the popup.
		readPqid();
		initCameraPopup();
		// Restores the camera target path when the activity is recreated, for example after being
		// killed while the camera app was in front.
		if (savedInstanceState != null) {
			currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			CommonUtils.showLogs(currentPhotoPath);
			photoLayout.invalidate();
		}
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		// The inherited progressDialog is shown in onPreExecute and closed here whatever the
		// result.
		if(progressDialog != null){
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		// An empty result skips parsing and shows nothing.
		if(!"".equals(result)){
			try {
				// A parse error or a missing RstBoot key lands in the catch and shows the fallback
				// toast.
				JSONObject json = new JSONObject(result);
				String stateResult = json.getString("RstBoot");
				if ("成功".equals(stateResult)) {
					CommonUtils.getMyToast(context, "上传成功");
					// RESULT_OK lets a caller that started this screen for a result see that the
					// upload succeeded.
					setResult(RESULT_OK);
					finish();
				} else {
					CommonUtils.getMyToast(context, "上传失败");
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
		}
	}

	@Override
	public void onPreExecute(int taskType) {
		if(progressDialog != null){
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int value) {
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Uses the same key as onSaveInstanceState; when nothing was saved, the field keeps its
		// current value.
		if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
			currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (currentPhotoPath != null) {
			outState.putString("mCurrentPhotoPath", currentPhotoPath);
		}
		super.onSaveInstanceState(outState);
	}
}
