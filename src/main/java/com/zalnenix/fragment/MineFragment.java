/*
 * Shows the account tab: a login form when no user is logged in, or the user's name, avatar,
 * shortcut buttons and newest unpaid order when one is. onActivityCreated binds views and
 * listeners, builds the photo popup and calls showLoginState, which loads unpaid orders through
 * OrderTask once logged in. Background tasks report back through onPostExecute, which dispatches
 * on the task id each task was built with: 4102 replies are parsed as login results, 4105 as
 * orders and 16388 as avatar uploads. Avatar changes run as a chain through onActivityResult: an
 * album or camera result goes to the crop screen via startPhotoZoom, and handleCropResult saves,
 * uploads and shows the cropped bitmap. Static flags in AppConfig tell onResume when to refresh.
 */
package com.zalnenix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.net.FormSubmitTask;
import com.zalnenix.net.OrderTask;
import com.zalnenix.pojo.LoginInfo;
import com.zalnenix.pojo.LoginResult;
import com.zalnenix.pojo.mine.OrderInfo;
import com.zalnenix.pojo.mine.OrderResult;
import com.zalnenix.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment - 我的
 */
public class MineFragment extends BaseFragment implements AsyncCallback {

	private View rootView;

	/**
	 * Cached in onActivityCreated; used for toasts and for the RESULT_OK check in
	 * onActivityResult.
	 */
	FragmentActivity activity;

	/**
	 * Built by initPhotoPopup; its take-photo, album and cancel buttons use the same listener type
	 * as the avatar and camera button.
	 */
	PopupWindow cameraPopup;

	View parentView;

	private ScrollView mineScrollView;
	private LinearLayout loginLayout;
	private RelativeLayout captureLayout;

	private LinearLayout payLayout;
	private ImageView payImage;
	private LinearLayout imgScroll;
	private TextView oldPriceTextView, newPriceTextView, payNameTextView;
	private Button toPayButton;

	private LinearLayout waitSendLayout, waitReceiveLayout, waitEvaluateLayout, afterSaleLayout, myEvaluateLayout;
	private ImageView ivHeadImage;
	private TextView txtWelcome, bottomImageText;
	private Button btnQuest, btnNoLogin, btnAddress, btnCoupon, btnAbout, btnRoute, btnHelp, btnTakePhoto, btnPickAlbum, btnCancel;
	private Button btnCamera;

	/**
	 * Local login flag, set by showLoginState and by the case-0 result; loadUnpaidOrders checks
	 * only this field, not isLogin().
	 */
	boolean isLogin = false;
	/**
	 * Holds at most one order, the first unpaid result, because onPostExecute clears it before
	 * adding results.get(0).
	 */
	ArrayList<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();

	/**
	 * Stays -1 until onActivityResult records where a picked image came from.
	 */
	private int pickImageSource = -1;
	private Button btnLogin = null;
	private Button btnToReg = null;
	private TextView btnForgetPwd = null;

	EditText txtUsername = null;
	EditText txtPwd = null;

	String loginAccount = "";
	String loginPassword = "";

	/**
	 * Cropped avatar bitmap from the crop screen, kept so onDestroy can recycle it.
	 */
	private Bitmap originalPhotoBitmap = null;

	/**
	 * 初始化视图控件
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		// rootView is the f_mine layout, so every id looked up here must exist there; a missing id
		// gives null and the setOnClickListener calls below would then throw.
		parentView = rootView.findViewById(R.id.parent);
		captureLayout = (RelativeLayout) rootView.findViewById(R.id.layout_capture);
		payLayout = (LinearLayout) rootView.findViewById(R.id.layout_pay);
		payImage = (ImageView) rootView.findViewById(R.id.img_pay);
		imgScroll = (LinearLayout) rootView.findViewById(R.id.img_scroll);
		newPriceTextView = (TextView) rootView.findViewById(R.id.new_price);
		oldPriceTextView = (TextView) rootView.findViewById(R.id.old_price);
		payNameTextView = (TextView) rootView.findViewById(R.id.name_pay);
		toPayButton = (Button) rootView.findViewById(R.id.btn_to_pay);
		mineScrollView = (ScrollView) rootView.findViewById(R.id.my_scroll);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.my_login);
		waitSendLayout = (LinearLayout) rootView.findViewById(R.id.btn_wait_send);
		waitReceiveLayout = (LinearLayout) rootView.findViewById(R.id.btn_wait_receive);
		waitEvaluateLayout = (LinearLayout) rootView.findViewById(R.id.btn_wait_evaluate);
		afterSaleLayout = (LinearLayout) rootView.findViewById(R.id.btn_after_sall);
		myEvaluateLayout = (LinearLayout) rootView.findViewById(R.id.btn_my_evaluate);
		ivHeadImage = (ImageView) rootView.findViewById(R.id.img_head);
		txtWelcome = (TextView) rootView.findViewById(R.id.txt_welcome);
		bottomImageText = (TextView) rootView.findViewById(R.id.txt_version);
		bottomImageText.setText("扫描二维码下载环球优选客户端");
		btnQuest = (Button) rootView.findViewById(R.id.btn_my_quest);
		btnNoLogin = (Button) rootView.findViewById(R.id.btn_nologin);
		btnAddress = (Button) rootView.findViewById(R.id.btn_my_address);
		btnCoupon = (Button) rootView.findViewById(R.id.btn_my_coupon);
		btnAbout = (Button) rootView.findViewById(R.id.btn_about_hwxiu);
		btnRoute = (Button) rootView.findViewById(R.id.btn_route);
		btnHelp = (Button) rootView.findViewById(R.id.btn_help);
		btnCamera = (Button) rootView.findViewById(R.id.image_camera);
		// Each clickable view gets its own listener instance, all built around this fragment.
		toPayButton.setOnClickListener(new MineButtonClickListener(this));
		btnNoLogin.setOnClickListener(new MineButtonClickListener(this));
		waitSendLayout.setOnClickListener(new MineButtonClickListener(this));
		waitReceiveLayout.setOnClickListener(new MineButtonClickListener(this));
		waitEvaluateLayout.setOnClickListener(new MineButtonClickListener(this));
		afterSaleLayout.setOnClickListener(new MineButtonClickListener(this));
		myEvaluateLayout.setOnClickListener(new MineButtonClickListener(this));
		btnCamera.setOnClickListener(new MinePhotoClickListener(this));
		ivHeadImage.setOnClickListener(new MinePhotoClickListener(this));
		btnQuest.setOnClickListener(new MineButtonClickListener(this));
		btnAddress.setOnClickListener(new MineButtonClickListener(this));
		btnCoupon.setOnClickListener(new MineButtonClickListener(this));
		btnAbout.setOnClickListener(new MineButtonClickListener(this));
		btnRoute.setOnClickListener(new MineButtonClickListener(this));
		btnHelp.setOnClickListener(new MineButtonClickListener(this));

	}

	@SuppressWarnings("deprecation")
	private void handleCropResult(Intent intent) {
		// startPhotoZoom asked for return-data, so the cropped bitmap arrives in the extras under
		// "data".
		Bundle extras = intent.getExtras();
		if (extras != null) {
			originalPhotoBitmap = extras.getParcelable("data");
			// insertImage stores the bitmap in the shared image store and returns its content URI
			// string, which getRealPathFromURI turns into a file path for the upload.
			Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), originalPhotoBitmap, null, null));

			// The upload reply returns to onPostExecute with id 16388; the new avatar is shown
			// right away, before the server answers.
			FormSubmitTask task = new FormSubmitTask(getActivity(), this, 16388);
			task.execute(getRealPathFromURI(tempUri));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			originalPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			ivHeadImage.setImageBitmap(originalPhotoBitmap);
		}
	}

	/**
	 * 登录后加载待付款订单
	 */
	private void loadUnpaidOrders() {
		// Checks the field rather than isLogin(), so callers must set the field first, as
		// showLoginState does before calling here.
		if (isLogin) {
			OrderTask orderTask = new OrderTask(getActivity(), this, 4105);
			// Passes the pending-payment status and "1" to OrderTask; the reply comes back as task
			// 4105.
			orderTask.execute("待付款", "1");
		}
	}

	/**
	 * 初始化登录注册入口
	 */
	private void initLoginViews() {
		btnLogin = (Button) rootView.findViewById(R.id.btn_Login);
		btnToReg = (Button) rootView.findViewById(R.id.btn_toReg);
		btnForgetPwd = (TextView) rootView.findViewById(R.id.btn_forgetPwd);
		txtUsername = (EditText) rootView.findViewById(R.id.txt_username);
		txtPwd = (EditText) rootView.findViewById(R.id.txt_pwd);
		btnLogin.setOnClickListener(new MineLoginClickListener(this));
		btnToReg.setOnClickListener(new MineLoginClickListener(this));
		btnForgetPwd.setOnClickListener(new MineLoginClickListener(this));
	}

	/**
	 * 初始化判读登录框
	 */
	private void showLoginState() {
		// Logged in: hide the login form, show the account view with the stored account name and
		// head image URL, then load orders. Logged out: show the form and the not-logged-in
		// button.
		if (isLogin()) {
			mineScrollView.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			captureLayout.setVisibility(View.VISIBLE);
			btnNoLogin.setVisibility(View.GONE);
			HashMap<String, String> info = userStore.getUserInfo();
			txtWelcome.setText(info.get("account"));

			ImageLoader.getInstance().displayImage(info.get("head"), ivHeadImage, displayOptions);

			// Clearing AppConfig.loginStateChanged after a refresh keeps onResume from refreshing again
			// until another part of the app sets the flag.
			isLogin = true;
			AppConfig.loginStateChanged = false;
			loadUnpaidOrders();
		} else {
			mineScrollView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			captureLayout.setVisibility(View.GONE);
			btnNoLogin.setVisibility(View.VISIBLE);
			isLogin = false;
		}
	}

	/**
	 * 初始化拍照/相册选择弹窗
	 */
	private void initPhotoPopup() {
		// Focusable plus a non-null background drawable lets the popup close on outside touches
		// and the back key.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_camera, null);
		cameraPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cameraPopup.setFocusable(true);
		cameraPopup.setBackgroundDrawable(new BitmapDrawable());
		cameraPopup.setAnimationStyle(R.style.animation);
		btnTakePhoto = (Button) view.findViewById(R.id.btn_takephoto);
		btnPickAlbum = (Button) view.findViewById(R.id.btn_album);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnTakePhoto.setOnClickListener(new MinePhotoClickListener(this));
		btnPickAlbum.setOnClickListener(new MinePhotoClickListener(this));
		btnCancel.setOnClickListener(new MinePhotoClickListener(this));
	}

	/**
	 * Uri转换为路径
	 * 
	 * @param contentUri
	 * @return
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row; the cursor is closed before the path is
		// returned.
		Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: views and listeners are bound before showLoginState, which writes to
		// those views and may start the order load.
		activity = getActivity();
		rootView = getView();
		initViews();
		initLoginViews();
		initPhotoPopup();
		showLoginState();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case needs RESULT_OK, so cancelled logins, picks, shots or crops are ignored.
		if (resultCode == activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Refreshes the header only if the stored account is non-empty; unlike
				// showLoginState it neither loads orders nor clears AppConfig.loginStateChanged.
				HashMap<String, String> user = userStore.getUserInfo();
				if (!"".equals(user.get("account"))) {
					txtWelcome.setText(user.get("account"));
					captureLayout.setVisibility(View.VISIBLE);
					btnNoLogin.setVisibility(View.GONE);
					isLogin = true;
				}
				break;
			// Code 4371 returns an image picked from the album, which is then sent to the crop
			// screen. pickImageSource records the source as 1 for album and 0 for camera.
			case 4371:
				startPhotoZoom(data.getData());
				pickImageSource = 1;
				break;
			// The camera shot is read from crop_cache_file.jpg in AppConfig.headDir and sent to
			// the crop screen.
			case 4370:
				File temp = new File(AppConfig.headDir + "/crop_cache_file.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				pickImageSource = 0;
				break;
			case 4372:
				// 裁剪完成
				if (data != null) {
					handleCropResult(data);
				}
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_mine, container, false);
	}

	@Override
	public void onDestroy() {
		// Recycles the cropped bitmap at most once; nulling it stops a second recycle.
		if (originalPhotoBitmap != null && !originalPhotoBitmap.isRecycled()) {
			originalPhotoBitmap.recycle();
			originalPhotoBitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPostExecute(int taskId, String result) {
		// The progress dialog is dismissed for every task, before the result is checked.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		CommonUtils.showLogs(result);
		// An empty reply skips all handling and leaves the screen as it was.
		if (!"".equals(result)) {
			switch (taskId) {
			case 4102:
				try {
					LoginResult loginResult = gson.fromJson(result, LoginResult.class);
					if ("成功".equals(loginResult.getRstBoot())) {
						ArrayList<LoginInfo> results = loginResult.getResults();
						// Only the first login record is used; a record with a null user id counts
						// as a failed login.
						if (results != null && results.size() > 0) {
							if (results.get(0).getUserid() == null) {
								CommonUtils.getMyToast(activity, "登录失败");
							} else {
								userStore
										.saveUserInfo(results.get(0).getUserid(), results.get(0).getUseraccount(), results.get(0).getUsermobile(), results
												.get(0).getUsernickname(), results.get(0).getUserhead());
								// The user id is cached in AppConfig for other screens.
								// showLoginState then swaps the login form for the account
								// view.
								AppConfig.cachedUserId = results.get(0).getUserid();
								showLoginState();
								txtPwd.setText("");
							}
							// The keyboard is hidden whenever a non-empty result list arrives,
							// whether or not the user id was present.
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					} else {
						CommonUtils.getMyToast(activity, loginResult.getRstMsg());
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(activity, "系统维护中...");
				}
				break;
			case 4105:
				try {
					OrderResult orderResult = gson.fromJson(result, OrderResult.class);
					if ("成功".equals(orderResult.getRstBoot())) {
						// A successful order load clears AppConfig.payResultReturned, so onResume does
						// not reload again until the flag is set.
						AppConfig.payResultReturned = false;
						// Clearing before adding keeps the list at one order across repeated
						// loads.
						if (orderInfoList.size() > 0) {
							orderInfoList.clear();
						}
						if (orderResult.getResults() != null && orderResult.getResults().size() > 0) {
							payLayout.setVisibility(View.VISIBLE);
							orderInfoList.add(orderResult.getResults().get(0));
							int imgCount = orderInfoList.get(0).getOrdergoods().size();
							if (imgCount > 0) {
								// Old thumbnails are removed so repeated loads do not stack
								// images.
								if (imgScroll.getChildCount() > 0) {
									imgScroll.removeAllViews();
								}
								for (int i = 0; i < imgCount; i++) {
									ImageView image = new ImageView(getActivity());
									// Each thumbnail is 70dp square converted to pixels, e.g. 140
									// by 140 px at density 2.0; the 5 left and right margins are
									// raw pixels.
									android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams((int) TypedValue
											.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getActivity().getResources().getDisplayMetrics()),
											(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getActivity().getResources()
													.getDisplayMetrics()));
									image.setScaleType(ScaleType.FIT_XY);
									lp.setMargins(5, 0, 5, 0);
									image.setLayoutParams(lp);
									ImageLoader.getInstance().displayImage(orderInfoList.get(0).getOrdergoods().get(i).getPhotoaddress(), image,
											displayOptions);
									imgScroll.addView(image);
								}
							}
							// Both price views show the order's payment amount, prefixed with ¥;
							// the old-price view gets a strike-through.
							newPriceTextView.setText("¥" + orderInfoList.get(0).getOrder().getPaymentamount());
							oldPriceTextView.setText("¥" + orderInfoList.get(0).getOrder().getPaymentamount());
							oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						} else {
							// With no unpaid order the pay panel is hidden.
							payLayout.setVisibility(View.GONE);
						}
					} else {
						CommonUtils.getMyToast(activity, orderResult.getRstMsg());
					}
				} catch (Exception e) {
					CommonUtils.getMyToast(activity, "系统维护中...");
				}
				break;
			case 16388:
				try {
					// The upload reply is read as raw JSON; on success the head path from
					// AppConfig.uploadedHead is saved in the user store, otherwise RstMsg is
					// shown.
					JSONObject json = new JSONObject(result);
					if ("成功".equals(json.getString("RstBoot"))) {
						CommonUtils.getMyToast(activity, "头像上传成功");
						userStore.saveUserHead(AppConfig.uploadedHead);
					} else {
						CommonUtils.getMyToast(activity, json.getString("RstMsg"));
					}
				} catch (JSONException e) {
					CommonUtils.getMyToast(activity, "系统维护中...");
				}
				break;
			}

		}

	}

	@Override
	public void onPreExecute(int taskId) {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int percent) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// showLoginState runs first; when logged in it clears loginStateChanged itself and loads
		// orders, while when logged out it leaves the flag set.
		if (AppConfig.loginStateChanged) {
			CommonUtils.showLogs("注销后检测登录");
			showLoginState();
		}
		// A returned payment also triggers a reload of unpaid orders, but only while logged in.
		if (AppConfig.payResultReturned || AppConfig.loginStateChanged) {
			if (isLogin()) {
				loadUnpaidOrders();
			}
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 1:1 crop scaled to 150 by 150 and returned inline, with the
		// result coming back to onActivityResult as 4372.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4372);
	}
}
