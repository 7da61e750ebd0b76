/*
 * Screen for reviewing one ordered item. onCreate binds the views, builds the camera/album popup
 * and fills the goods header from intent extras. Photos come from the camera (request 4370) or the
 * gallery (4371), up to three, each kept in photoLayout as a thumbnail tagged with its file path.
 * Sending joins those paths with semicolons and submits them with title, content, goods code,
 * rating and order code through FormSubmitTask 4118. The JSON reply's RstBoot field decides
 * success.
 */
package com.zalnenix.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.FormSubmitTask;
import com.zalnenix.pojo.mine.MyEvaluateRes;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.BitmapUtils;
import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WriteEvaluate extends ChildActivity implements View.OnClickListener,
		AsyncCallback {
	/**
	 * The activity itself, used as the Context for views, toasts and tasks;
	 * WriteEvaluatePhotoLongClickListener reads it to build its dialog.
	 */
	Context context = this;
	private View parentView;
	private ImageView goodsImage;
	private TextView goodsNameText, goodsPriceText, oldPriceText, goodsNumText;
	private EditText titleEdit, contentEdit;
	private RatingBar ratingBar;
	private ImageButton addPhotoButton;
	/**
	 * Package-visible so WriteEvaluateDeleteListener can remove thumbnails; its child count is the
	 * photo count checked against three and joined on send.
	 */
	LinearLayout photoLayout;
	private Button sendButton;
	private PopupWindow cameraPopup;
	private Button takePhotoButton, albumButton, cancelButton;
	/**
	 * "1" means orderGoods holds the item; any other value means orderGoodsInfo does.
	 */
	private String type = "0";
	private OrderGoods orderGoods = null;
	private MyEvaluateRes.OrderGoodsInfo orderGoodsInfo = null;
	/**
	 * currentPhotoPath is set by createImageFile before the camera starts, read back when the
	 * capture returns, and kept across recreation.
	 */
	private String orderCode = "", titleText = "", contentText = "",
			currentPhotoPath = "";
	private Uri photoUri = null;

	/**
	 * Must run after setContentView. Only the add-photo and send buttons get their click listener
	 * here; the popup buttons are wired in initPopupWindow.
	 */
	private void initViews() {
		parentView = findViewById(R.id.parent);
		goodsImage = (ImageView) findViewById(R.id.img_evaluate);
		goodsNameText = (TextView) findViewById(R.id.evaluate_goodsname);
		goodsPriceText = (TextView) findViewById(R.id.evaluate_goodsprice);
		oldPriceText = (TextView) findViewById(R.id.evaluate_goodsprice_old);
		goodsNumText = (TextView) findViewById(R.id.evaluate_goods_num);
		sendButton = (Button) findViewById(R.id.send_evaluate);
		photoLayout = (LinearLayout) findViewById(R.id.layout_photo);
		ratingBar = (RatingBar) findViewById(R.id.rat);
		titleEdit = (EditText) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.content);
		addPhotoButton = (ImageButton) findViewById(R.id.add_photo);
		addPhotoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Builds a 72×72 dp thumbnail, converting dp to pixels with the display metrics (144 px at
	 * density 2.0), and appends it to photoLayout. The view tag holds the file path that onClick
	 * later uploads.
	 */
	private void addPhotoView(Uri selectedImage, int requestCode) {
		ImageView view = new ImageView(context);
		LayoutParams params = new LayoutParams((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources()
						.getDisplayMetrics()), (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context
						.getResources().getDisplayMetrics()));
		// These margins are raw pixels, not dp.
		params.setMargins(5, 0, 5, 0);
		view.setLayoutParams(params);
		view.setScaleType(ScaleType.FIT_XY);
		// The request code picks the source: a gallery URI resolved to a file path, or the camera
		// file at currentPhotoPath.
		if (requestCode == 4371) {
			view.setImageBitmap(BitmapUtils
					.getSmallBitmap(getRealPathFromURI(selectedImage)));
			view.setTag(getRealPathFromURI(selectedImage));
		} else if (requestCode == 4370) {
			view.setImageBitmap(BitmapUtils.getSmallBitmap(currentPhotoPath));
			view.setTag(currentPhotoPath);
		}
		view.setOnLongClickListener(new WriteEvaluatePhotoLongClickListener(
				this));
		photoLayout.addView(view);
	}

	private void loadGoodsInfo() {
		Intent intent = getIntent();
		// Any type other than "1", including a missing extra, falls through to the
		// MyEvaluateRes.OrderGoodsInfo branch.
		type = intent.getStringExtra("type");
		if ("1".equals(type)) {
			orderCode = intent.getStringExtra("id");
			orderGoods = intent.getParcelableExtra("info");
			// A missing goods extra or an empty order code leaves the header unfilled; a null
			// order code passes this check.
			if (orderGoods == null || "".equals(orderCode)) {
				return;
			}
			ImageLoader.getInstance().displayImage(
					orderGoods.getPhotoaddress(), goodsImage, displayOptions);
			goodsNameText.setText(orderGoods.getGoodsname());
			// The old price is shown struck through.
			goodsPriceText.setText("¥" + orderGoods.getNewprice());
			oldPriceText.setText("¥" + orderGoods.getOriginalprice());
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsNumText.setText("x" + orderGoods.getQty());
		} else {
			orderCode = intent.getStringExtra("id");
			orderGoodsInfo = intent.getParcelableExtra("info");
			if (orderGoodsInfo == null || "".equals(orderCode)) {
				return;
			}
			ImageLoader.getInstance().displayImage(
					orderGoodsInfo.getPhotoaddress(), goodsImage, displayOptions);
			goodsNameText.setText(orderGoodsInfo.getGoodsname());
			goodsPriceText.setText("¥" + orderGoodsInfo.getNewprice());
		}
	}

	/**
	 * Builds the bottom popup offering camera, album or cancel, all routed to onClick. Focus plus
	 * a non-null background lets it close on an outside touch or back.
	 */
	private void initPopupWindow() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_camera, null);
		cameraPopup = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cameraPopup.setFocusable(true);
		cameraPopup.setBackgroundDrawable(new BitmapDrawable());
		cameraPopup.setAnimationStyle(R.style.animation);
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_takephoto);
		albumButton = (Button) contentView.findViewById(R.id.btn_album);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		takePhotoButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() {
		String timeStamp = new SimpleDateFormat(
				"yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "demoapp_" + timeStamp + ".jpg";
		File image = new File(AppConfig.picDir, imageFileName);
		currentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Reads the DATA column of the first row; null when the query gives no cursor, no such column
	 * or no row.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor == null)
			return null;
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		String realPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
		if (cursor != null)
			cursor.close();
		return realPath;
	}

	/**
	 * A successful capture is registered with the gallery and shown from currentPhotoPath; a
	 * cancelled one deletes the reserved file. A picked gallery image is added from the returned
	 * URI; a cancelled pick is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4370: // 拍照
			try {
				if (resultCode == Activity.RESULT_OK) {
					BitmapUtils.galleryAddPic(context, currentPhotoPath);
					addPhotoView(null, 4370);
				} else {
					BitmapUtils.deleteTempFile(currentPhotoPath);
				}
			} catch (Exception e) {
				CommonUtils.getMyToast(context, "系统维护中...");
			}
			break;
		case 4371: // 从图库获取
			if (resultCode == Activity.RESULT_OK) {
				addPhotoView(data.getData(), 4371);
			}
			break;
		}
	}

	/**
	 * One handler for the add-photo, send and three popup buttons, told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo:
			// The popup opens only while fewer than three thumbnails exist; at three a toast is
			// shown instead.
			if (photoLayout.getChildCount() < 3) {
				cameraPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				CommonUtils.getMyToast(context, "单次最多上传3张哦");
			}
			break;
		case R.id.send_evaluate:
			StringBuffer sb = new StringBuffer("");
			titleText = titleEdit.getText().toString();
			contentText = contentEdit.getText().toString();
			// Title and content must both be non-empty, otherwise only a toast is shown.
			if ("".equals(titleText) || "".equals(contentText)) {
				CommonUtils.getMyToast(context, "信息不完整哦");
				return;
			}
			int childCount = photoLayout.getChildCount();
			if (childCount > 0) {
				// Appends each thumbnail's path plus ';' and then drops the trailing separator, so
				// tags a and b give "a;b".
				for (int i = 0; i < childCount; i++) {
					sb.append((String) photoLayout.getChildAt(i).getTag())
							.append(";");
				}
				sb.deleteCharAt(sb.length() - 1);
				CommonUtils.showLogs(sb.toString());
				if ("1".equals(type)) {
					// Arguments in order: paths, title, content, goods code, rating as a float
					// string such as "4.0", order code.
					new FormSubmitTask(context, this,4118).execute(sb
							.toString(), titleText, contentText,
							orderGoods.getGoodscode(),
							String.valueOf(ratingBar.getRating()), orderCode);
				} else {
					// Same arguments, with the goods code taken from orderGoodsInfo.
					new FormSubmitTask(context, this,4118).execute(sb
							.toString(), titleText, contentText,
							orderGoodsInfo.getGoodscode(),
							String.valueOf(ratingBar.getRating()), orderCode);
				}
			} else {
				// Sending needs at least one photo.
				CommonUtils.getMyToast(context, "至少上传一张图片");
			}
			break;
		case R.id.btn_takephoto:
			cameraPopup.dismiss();
			// EXTRA_OUTPUT makes the camera write to the reserved file, which is why
			// onActivityResult reads currentPhotoPath and not the result intent.
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File photoFile = createImageFile();
			photoUri = Uri.fromFile(photoFile);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, 4370);
			break;
		case R.id.btn_album:
			cameraPopup.dismiss();
			// Picks any image from external media; the chosen content URI comes back as the result
			// intent's data.
			Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
			pickPhotoIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickPhotoIntent, 4371);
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

	/**
	 * setContentView must come before initViews, and initViews before loadGoodsInfo fills the
	 * views. A saved state restores currentPhotoPath so a camera result arriving after recreation
	 * finds its file.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.a_mine_evaluate);
		initTitleBar(R.string.writeevaluate);
		showTitle(false, true, false, false, false);
		initViews();
		initPopupWindow();
		loadGoodsInfo();
		if (savedInstanceState != null) {
			currentPhotoPath = savedInstanceState
					.getString("mCurrentPhotoPath");
			CommonUtils.showLogs(currentPhotoPath);
			photoLayout.invalidate();
		}
	}

	@Override
	public void onPostExecute(int taskType, String result) {
		if (progressDialog != null)
			progressDialog.cancel();
		CommonUtils.showLogs(result);
		if (!"".equals(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String resultInfo = jsonObj.getString("RstBoot");
				if ("成功".equals(resultInfo)) {
					CommonUtils.getMyToast(context, "上传成功");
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
		if (progressDialog != null)
			progressDialog.show();
	}

	@Override
	public void onProgressUpdate(int taskType, int progress) {
		;
	}

	/**
	 * Restores currentPhotoPath before the superclass restores view state; without the key the
	 * current value is kept.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("mCurrentPhotoPath"))
			currentPhotoPath = savedInstanceState
					.getString("mCurrentPhotoPath");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (currentPhotoPath != null)
			savedInstanceState
					.putString("mCurrentPhotoPath", currentPhotoPath);
		super.onSaveInstanceState(savedInstanceState);
	}

}
