/*
 * Form for requesting a return of one ordered item. loadOrderInfo reads the "orderid" and "info"
 * extras, shows the price and requests the return options as task 16385; the reply fills the type
 * and reason pickers and preselects their first entries. Photos are added through a popup: the
 * camera (result 4370) writes to the file whose path createImageFile keeps in currentPhotoPath,
 * and the album (result 4371) resolves a content uri to a file path. Each photo becomes an
 * ImageView tagged with its path. Submitting joins those tags with ";" and sends the form through
 * FormSubmitTask as task 4137, and the screen closes on success.
 */
package com.zalnenix.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.FormSubmitTask;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.mine.OrderGoods;
import com.zalnenix.ui.ChildActivity;
import com.zalnenix.util.BitmapUtils;
import com.zalnenix.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnGoods extends ChildActivity implements View.OnClickListener,AsyncCallback{
	
	// 申请退货按钮
	private Button applyButton;
	// 添加图片按钮
	private ImageButton addPhotoButton;//
	/**
	 * Shows the chosen return type; its text is what the form sends, and it starts as the first
	 * type in the options reply.
	 */
	TextView returnTypeView;// 退货类型
	/**
	 * Same role for the return reason.
	 */
	TextView returnReasonView;// 退货原因
	private TextView priceView;// 退货金额
	private EditText contentEdit;// 退货说明
	/**
	 * Holds one ImageView per added photo; its child count caps photos at 3, and each child's tag
	 * is the file path that gets submitted.
	 */
	LinearLayout photoLayout;
	private View parentLayout;
	private PopupWindow popupWindow;
	private Button takePhotoButton;//拍照
	private Button albumButton;//相册
	private Button cancelButton;//取消
	
	Context context = this;
	/**
	 * The four form values start empty, so the submit check can compare them with "".
	 */
	private String returnType = "";
	private String returnReason = "";
	private String returnPrice = "";
	private String returnContent = "";
	private String orderId = "";
	private OrderGoods orderGoods = null;
	/**
	 * Both stay null until the options reply fills them, so tapping the type or reason view does
	 * nothing before then.
	 */
	String[] reasonItems = null;
	String[] typeItems = null;
	
	// 当前图片路径
	private String currentPhotoPath = "";
	// 当前图片uri
	private Uri photoUri = null;
	
	private void initViews() {
		parentLayout = findViewById(R.id.parent);
		returnTypeView = (TextView) findViewById(R.id.return_types);
		returnReasonView = (TextView) findViewById(R.id.return_reason);
		priceView = (TextView) findViewById(R.id.return_price);
		contentEdit = (EditText) findViewById(R.id.return_content);
		applyButton = (Button) findViewById(R.id.btn_apply_return);
		photoLayout = (LinearLayout) findViewById(R.id.layout_photo);
		addPhotoButton = (ImageButton) findViewById(R.id.add_photo);
		
		addPhotoButton.setOnClickListener(this);
		returnReasonView.setOnClickListener(this);
		returnTypeView.setOnClickListener(this);
		applyButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mine_returngoods);
		initTitleBar(R.string.returngoods);
		showTitle(false, true, false, false, false);
		// initViews must run before loadOrderInfo, which writes priceView, and initPhotoPopup must
		// run before any add-photo tap.
		initViews();
		loadOrderInfo();
		initPhotoPopup();
		if(savedInstanceState != null) {
			// Restores the camera target path, since the activity can be recreated while the
			// camera app is open.
			currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			CommonUtils.showLogs(currentPhotoPath);
			photoLayout.invalidate();
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only overwrites the path when it was saved; onSaveInstanceState skips a null path.
		if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
			currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		}
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	// Save the user's current camera state
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (currentPhotoPath != null) {
			outState.putString("mCurrentPhotoPath", currentPhotoPath);
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
     * 在imagelayout中动态添加拍照imageview
     */
    private void addPhotoView(Uri imageUri, int requestCode) {
		ImageView imageView = new ImageView(context);
		// Each side is 72 dp converted to pixels, e.g. 144 px at density 2.0; the 5-unit margins
		// are raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics()));
		params.setMargins(5, 0, 5, 0);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// 4371 is the album result, where the path comes from the content uri; 4370 is the camera
		// result, written to currentPhotoPath. Any other code adds a view with no image and no
		// tag.
		if(requestCode == 4371) {
			imageView.setImageBitmap(BitmapUtils.getSmallBitmap(getRealPathFromURI(imageUri)));
			imageView.setTag(getRealPathFromURI(imageUri));
		}else if(requestCode == 4370) {
			imageView.setImageBitmap(BitmapUtils.getSmallBitmap(currentPhotoPath));
			imageView.setTag(currentPhotoPath);
		}
		// The long-click listener is given this activity.
		imageView.setOnLongClickListener(new ReturnGoodsImageLongClickListener(this));
		photoLayout.addView(imageView);
	}
    
	private void loadOrderInfo() {
		Intent orderIntent = getIntent();
		// Callers must supply "info" as an OrderGoods, because its new price is read right away;
		// MyOrderNew's return button does this. The options request that follows is task 16385,
		// handled in onPostExecute.
		orderId = orderIntent.getStringExtra("orderid");
		orderGoods = orderIntent.getParcelableExtra("info");
		priceView.setText("¥"+orderGoods.getNewprice());// 退货价格
		// 获取退货类型和退货原因
		new OrderTask(context, this, 16385).execute();
	}
	
	private void initPhotoPopup() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.pop_camera, null);
		popupWindow = new PopupWindow(popupView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Making the popup focusable and giving it a background drawable lets a tap outside it or
		// the back key close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);
		takePhotoButton = (Button) popupView.findViewById(R.id.btn_takephoto);
		albumButton = (Button) popupView.findViewById(R.id.btn_album);
		cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
		takePhotoButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	// 创建一个不重复的文件名用于拍照后保存
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// The name has one-second resolution, so two captures in the same second get the same file
		// name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "hwxiu_" + timeStamp + ".jpg";
		File image = new File(AppConfig.imageDir, imageFileName);
		// Side effect: the path is kept in currentPhotoPath for onActivityResult; the file itself
		// is not created here.
		currentPhotoPath = image.getAbsolutePath();
		return image;
	}
	
	public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // Only the DATA column is requested; a null cursor returns null at once.
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if(cursor == null) {
        	return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // No such column or no row gives no path.
        String photoPath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        if(cursor != null) {
        	cursor.close();
        }
        return photoPath;
	}

	@Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// Camera result: on success the file is added to the gallery and shown; otherwise the file
		// prepared for it is deleted.
		case 4370:
			if(resultCode == RESULT_OK) {
				BitmapUtils.galleryAddPic(context, currentPhotoPath);
				addPhotoView(null, 4370);
			}else {
				// 删除临时文件
				BitmapUtils.deleteTempFile(currentPhotoPath);
			}
			break;
		// Album result: data.getData() is the picked image's uri; a cancelled pick does nothing.
		case 4371:
			if(resultCode == RESULT_OK) {
				Uri returnUri = data.getData();
				// 添加选中的图片
				addPhotoView(returnUri, 4371);
				break;
			}
			
		}
	}

    @Override
    public void onClick(View view) {
    	switch(view.getId()) {
    	case R.id.add_photo:
    		// The limit is checked against the child count: with 2 photos the popup opens, and
    		// with 3 a toast refuses.
    		if(photoLayout.getChildCount() < 3) {
    			popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    		}else {
    			CommonUtils.getMyToast(context, "单次最多上传3张");
    		}
    		break;
    	case R.id.btn_apply_return:
    		StringBuffer photoPaths = new StringBuffer("");
    		returnType = returnTypeView.getText().toString();
    		returnReason = returnReasonView.getText().toString();
    		returnPrice = orderGoods.getNewprice();
    		returnContent = contentEdit.getText().toString();
    		// All four fields must be non-empty; if any is empty, the tap does nothing and shows
    		// no message.
    		if(!"".equals(returnType) && !"".equals(returnReason) &&
    				!"".equals(returnPrice) && !"".equals(returnContent)) {
    			int count = photoLayout.getChildCount();
    			if(count > 0) {
    				for(int i = 0;i < count;i++) {
        				View childView = photoLayout.getChildAt(i);
        				String photoPath = (String) childView.getTag();
        				CommonUtils.showLogs(photoPath);
        				photoPaths.append(photoPath).append(";");
        			}
        			// Paths are joined with ";" and the trailing separator is removed, so photos a
        			// and b give "a;b"; count > 0 ensures there is one to remove.
        			photoPaths.deleteCharAt(photoPaths.length()-1);
        			Log.e("----------", photoPaths.toString());
        			// Argument order is photos, type, reason, price, content, goods code, order
        			// id; 4137 is the task type onPostExecute matches.
        			new FormSubmitTask(context, this, 4137)
        			.execute(photoPaths.toString(),returnType,returnReason,returnPrice,
        					returnContent,orderGoods.getGoodscode(),orderId);
    			}else {
    				CommonUtils.getMyToast(context, "至少上传一张图片哦");
    			}
    		}
    		break;
    	case R.id.return_types:
    		if(typeItems != null) {
    			new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("退货类型").setItems(
    					typeItems, new ReturnGoodsTypeListener(this)).create().show();
    		}
    		break;
    	case R.id.return_reason:
    		if(reasonItems != null) {
    			new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle("退货原因").setItems(
    					reasonItems, new ReturnGoodsReasonListener(this)).create().show();
    		}
    		break;
    	case R.id.btn_takephoto:
    		popupWindow.dismiss();
    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				// Create the File where the photo should go
				File photoFile = createImageFile();
				// createImageFile has just set currentPhotoPath, and EXTRA_OUTPUT tells the camera
				// to write to that file. If createImageFile throws, the camera is not started.
				photoUri = Uri.fromFile(photoFile);// 转换为uri
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));// 指定将照片保存的位置
				startActivityForResult(takePictureIntent, 4370);
			}catch(IOException e) {
				
			}
			break;
    	case R.id.btn_album:
    		popupWindow.dismiss();
    		// Picks from external images; the result arrives with request code 4371.
    		Intent intent = new Intent(Intent.ACTION_PICK, null);
    		// 设置数据类型为图片
    		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    		startActivityForResult(intent, 4371);
    		break;
    	case R.id.btn_cancel:
    		popupWindow.dismiss();
    		break;
    	}
    }

	@Override
	public void onPostExecute(int taskType, String response) {
		// Cancels the dialog whenever one exists, without checking progressEnabled.
		if(progressDialog != null)
			progressDialog.cancel();
		CommonUtils.showLogs(response);
		if(!"".equals(response)) {
			switch(taskType) {
			case 16385:// 退货选项
				try {
					// "Results" is read as a string and parsed again as an object holding the
					// "types" and "reason" arrays; each non-empty array fills its item array and
					// preselects its first entry. A reply without success leaves both pickers
					// unset.
					JSONObject obj = new JSONObject(response);
					if("成功".equals(obj.getString("RstBoot"))) {
						String results = obj.getString("Results");
						JSONObject resObj = new JSONObject(results);
						JSONArray typeArray = resObj.getJSONArray("types");
						int typeCount = typeArray.length();
						if(typeCount > 0) {
							typeItems = new String[typeCount];
							for(int i = 0;i < typeCount;i++) {
								typeItems[i] = typeArray.getString(i);
							}
							returnTypeView.setText(typeItems[0]);
						}
						JSONArray reasonArray = resObj.getJSONArray("reason");
						int reasonCount = reasonArray.length();
						if(reasonCount > 0) {
							reasonItems = new String[reasonCount];
							for(int i = 0;i < reasonCount;i++) {
								reasonItems[i] = reasonArray.getString(i);
							}
							returnReasonView.setText(reasonItems[0]);
						}
					}
				}catch(Exception e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			case 4137:// 申请退货
				try {
					JSONObject obj = new JSONObject(response);
					// On success the screen closes; any other RstBoot value shows a generic
					// failure toast.
					if("成功".equals(obj.getString("RstBoot"))) {
						CommonUtils.getMyToast(context,"申请退货成功");
						finish();
					}else {
						CommonUtils.getMyToast(context, "申请失败");
					}
				}catch(Exception e) {
					CommonUtils.getMyToast(context, "系统维护中...");
				}
				break;
			}
		}
	}

	@Override
	public void onProgressUpdate(int taskType, int current) {
		
	}

	@Override
	public void onPreExecute(int taskType) {
		if(progressDialog != null)
			progressDialog.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Drops the option arrays before the superclass teardown.
		if(reasonItems != null)
			reasonItems = null;
		if(typeItems != null)
			typeItems = null;
		super.onDestroy();
	}

}
