/*
 * Sends user form submissions in the background, uploading any attached image files first and then
 * posting the form with the names the image server returns. The request type fixed at construction
 * picks one branch of submitRequest, which sets requestUrl, uploadUrl and the parameters, makes
 * the blocking POSTs and leaves the body in response. AsyncTask runs onPreExecute on the UI
 * thread, submitRequest through doInBackground on a worker thread, then deliverResult through
 * onPostExecute. The listener is told of the start and then gets the body, or an empty string when
 * an IOException stops the work.
 */
package com.zalnenix.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenix.config.AppConfig;
import com.zalnenix.http.HttpUtil;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.util.BitmapUtils;
import com.zalnenix.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmitTask extends AsyncTask<String, Integer, String> {
	
	private Context context;
	
	private AsyncCallback listener;
	
	private int requestType;
	
	
	/** 请求地址 */
	private String requestUrl = "";
	
	/** 上传图片地址 */
	private String uploadUrl = "";
	
	/**
	 * Body of the most recent image upload; each loop pass overwrites it, so only the last one
	 * remains after a loop.
	 */
	private String uploadResponse = "";
	
	/**
	 * Final body handed to the listener; it stays "" when the request type matches no case or an
	 * IOException is caught.
	 */
	private String response = "";
	
	/** HTTP POST请求参数 */
	private Map<String,String> requestParams = null;

	
	/**
	 * Nothing is sent here; the request type must match a case in submitRequest, or the task
	 * returns an empty string without contacting the server.
	 */
	public FormSubmitTask(Context context, AsyncCallback listener, int requestType) {
		this.context = context;
		this.listener = listener;
		this.requestType = requestType;
	}
	
	
	
	/** 发送网络请求 */
	protected String submitRequest(String... args) {
		// The global parameters are the base of every image-upload request; each loop pass
		// overwrites the same id and images keys rather than adding new ones.
		requestParams = CommonUtils.getGlobalParams();
		
		switch (requestType) {
		    //用户提交评论表单
			case 4118:
				StringBuffer  photos = new StringBuffer("");
				uploadUrl = "http://img.shopapp.example/upload!uploadimg.html";
				requestUrl = "http://api.shopapp.example/User!appraise.html";
				
				// args[0] holds the image paths joined by semicolons, and TextUtils.split returns
				// an empty array for an empty string, so no upload is made then. The other args,
				// in order, are title, content, goods code, score and order code.
				String[] fileArray = TextUtils.split(args[0], ";");
				int len = fileArray.length;
				Log.e("---------", AppConfig.picDir);
				
				// An IOException from any upload or from the final post skips the rest of this
				// branch, so the review is not posted and response becomes "".
				try {
					for(int i = 0; i < len; i++) {
						// The id is the 1-based position of the file, e.g. the third path is sent
						// with id "3".
						requestParams.put("id", String.valueOf(i + 1));
						requestParams.put("images", BitmapUtils.bitmapToString(fileArray[i]));
						uploadResponse = HttpUtil.doPost(uploadUrl, requestParams, "UTF-8");
						
						// An empty upload body, a body that is not JSON, one without a Results
						// string, or an empty Results value adds nothing, so that image is left
						// out of comment_img without leaving an empty slot between commas.
						if(!"".equals(uploadResponse)) {
							try {
								JSONObject jsonObject = new JSONObject(uploadResponse);
								String imgName = jsonObject.getString("Results");
								if(!"".equals(imgName)) {
								  photos.append(imgName).append(",");
								}else {
									photos.append("");
								}
							} catch (JSONException e) {
								photos.append("");
							}
						}
					}
					
					//删除最后一个图片名称后的','
				    if(photos.length() > 0) {
				      // Each accepted name is followed by a comma, so the last one is removed:
				      // names "a.jpg" and "c.jpg" build "a.jpg,c.jpg," and become "a.jpg,c.jpg".
				      // The length check keeps an empty buffer from failing when no image was
				      // accepted.
				      photos.deleteCharAt(photos.length() - 1);
				    }
				    
					// The review is built in the map from a second call to getGlobalParams, not in
					// requestParams, which holds the upload keys.
					HashMap<String,String> params = CommonUtils.getGlobalParams();
					params.put("title", args[1]);
					params.put("content", args[2]);
					params.put("comment_img", photos.toString());
					params.put("userid", AppConfig.cachedUserId);
					params.put("stylenumber", "");
					params.put("goodscode", args[3]);
					params.put("score", args[4]);
					params.put("ordercode", args[5]);
					response = HttpUtil.doPost(requestUrl, params, "UTF-8");
				} catch (IOException e) {
					response = "";
				}
				
				break;
			//用户提交评论表单（不带图片）
			case 4119:
			    // Same review post as the branch above but with no uploads: args are title,
			    // content, goods code, score and order code, and comment_img is sent empty.
			    requestParams.put("title", args[0]);
			    requestParams.put("content", args[1]);
			    requestParams.put("comment_img", "");
			    requestParams.put("userid", AppConfig.cachedUserId);
			    requestParams.put("stylenumber", "");
			    requestParams.put("goodscode", args[2]);
			    requestParams.put("score", args[3]);
			    requestParams.put("ordercode", args[4]);
			    requestUrl = "http://api.shopapp.example/User!appraise.html";
			    
			    try {
					response = HttpUtil.doPost(requestUrl, requestParams, "UTF-8");
			     } catch (IOException e) {
					response = "";
			     }		    
				
				break;
				
			
			//用户提交退货表单
			case 4137:
				StringBuffer picUrlBuffer = new StringBuffer("");
				uploadUrl = "http://img.shopapp.example/upload!uploadimg.html";
				requestUrl = "http://api.shopapp.example/Order!createReturnOrder.html";
				
				// args[0] is the semicolon-joined image paths; args 1 to 6 are return type,
				// reason, amount, description, goods code and order code. Uploads follow the same
				// rules as the review branch, and the joined names go in the images field.
				String fileStr = args[0];
				String[] filePath = TextUtils.split(fileStr, ";");
				int pathLen = filePath.length;
				Log.e("---------", AppConfig.picDir);
				
				try {
					for(int i = 0; i < pathLen; i++) {
						requestParams.put("id", String.valueOf(i + 1));
						requestParams.put("images", BitmapUtils.bitmapToString(filePath[i]));
						uploadResponse = HttpUtil.doPost(uploadUrl, requestParams, "UTF-8");
						
						if(!"".equals(uploadResponse)) {
							try {
								JSONObject jsonObject = new JSONObject(uploadResponse);
								String imgName = jsonObject.getString("Results");
								if(!"".equals(imgName)) {
								  picUrlBuffer.append(imgName).append(",");
								}else {
									picUrlBuffer.append("");
								}
							} catch (JSONException e) {
								picUrlBuffer.append("");
							}
						}
					}
					
					//删除最后一个图片名称后的','
				    if(picUrlBuffer.length() > 0) {
				    	picUrlBuffer.deleteCharAt(picUrlBuffer.length() - 1);
				    }
				    
					HashMap<String,String> returnParams = CommonUtils.getGlobalParams();
					returnParams.put("returntype", args[1]);
					returnParams.put("returnreason", args[2]);
					returnParams.put("images", picUrlBuffer.toString());
					returnParams.put("userid", AppConfig.cachedUserId);
					returnParams.put("returnamount", args[3]);
					returnParams.put("description", args[4]);
					returnParams.put("goodscode", args[5]);
					returnParams.put("ordercode", args[6]);
					
					// Reached only when every upload finished without an IOException.
					response = HttpUtil.doPost(requestUrl, returnParams, "UTF-8");
				 } catch (IOException e) {
					response = "";
				 }
				
				break;
				
			//用户提交问题表单
			case 4132:
				StringBuffer  qPhotosBuffer = new StringBuffer("");
				uploadUrl = "http://img.shopapp.example/upload!uploadimg.html";
				requestUrl = "http://api.shopapp.example/Question!addQuestion.html";
				
				String qFileStr = args[0];
				// Unlike the review and return branches, an empty path string is checked here and
				// skips the uploads.
				if(qFileStr.length() > 0) {
					String[] qFileArray = TextUtils.split(qFileStr, ";");
					int qLen = qFileArray.length;
					
					// Any exception during the uploads is caught here, so the question is still
					// posted with whatever names were collected before it.
					try {
						for(int i = 0; i < qLen; i++) {
							requestParams.put("id", String.valueOf(i + 1));
							requestParams.put("images", BitmapUtils.bitmapToString(qFileArray[i]));
							uploadResponse = HttpUtil.doPost(uploadUrl, requestParams, "UTF-8");
							
							if(!"".equals(uploadResponse)) {
								try {
									JSONObject jsonObject = new JSONObject(uploadResponse);
									String imgName = jsonObject.getString("Results");
									if(!"".equals(imgName)) {
									   qPhotosBuffer.append(imgName).append(",");
									}else {
										qPhotosBuffer.append("");
									}
								} catch (JSONException e) {
									qPhotosBuffer.append("");
								}
							}
						}
						
						//删除最后一个图片名称后的','
					    if(qPhotosBuffer.length() > 0) {
					      qPhotosBuffer.deleteCharAt(qPhotosBuffer.length() - 1);
					    }
					 } catch (Exception e) {
					 }
				}
						
				// args 1 to 3 are title, content and pqid; the joined image names go in photos.
				try {
					HashMap<String,String> questionParams = CommonUtils.getGlobalParams();
					questionParams.put("qtitle", args[1]);
					questionParams.put("qcontent", args[2]);
					questionParams.put("pqid", args[3]);
					questionParams.put("photos", qPhotosBuffer.toString());
					questionParams.put("userid", AppConfig.cachedUserId);

					response = HttpUtil.doPost(requestUrl, questionParams, "UTF-8");
				 } catch (IOException e) {
					response = "";
				 }
				
				break;
				
			//用户设置头像
			case 16388:
			    // A single file path in args[0] is uploaded, always with id "1".
			    String imgName = "";
				uploadUrl = "http://img.shopapp.example/upload!uploadimg.html";
				requestUrl = "http://api.shopapp.example/Login!pic_upload.html";
				
				String fileArg = args[0];
				
				try {
						requestParams.put("id", "1");
						requestParams.put("images", BitmapUtils.bitmapToString(fileArg));
						uploadResponse = HttpUtil.doPost(uploadUrl, requestParams, "UTF-8");
						
						if(!"".equals(uploadResponse)) {
							try {
								JSONObject jsonObject = new JSONObject(uploadResponse);
								imgName = jsonObject.getString("Results");
								if(!"".equals(imgName)) {
									// A successful upload also stores the name in the static
									// AppConfig.uploadedHead, state shared outside this task.
									AppConfig.uploadedHead = imgName;
								}else {
									imgName = "";
								}
							} catch (JSONException e) {
								imgName = "";
							}
						}					
					HashMap<String,String> photoParams = CommonUtils.getGlobalParams();
					photoParams.put("userid", AppConfig.cachedUserId);
					// picurl is sent even when the upload gave no name, in which case it is the
					// empty string.
					photoParams.put("picurl", imgName);
					
					response = HttpUtil.doPost(requestUrl, photoParams, "UTF-8");
				 } catch (IOException e) {
					response = "";
				 }
				
				break;
		}
		
		return response;
	}
	
	
	/** 获取网络请求返回结果，并回调 */
	protected void deliverResult(String result) {
		// The base AsyncTask hook runs first; the listener then gets the request type with the
		// body, so one callback can tell several task kinds apart.
		super.onPostExecute(result);
		
		// With no listener the request still runs and its result is discarded.
		if(listener != null) {
			listener.onPostExecute(requestType, result);
		}
	}


	@Override
	protected String doInBackground(String... params) {
		return submitRequest(params);
	}


	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if(listener != null) {
			listener.onPreExecute(requestType);
		}
	}
}
