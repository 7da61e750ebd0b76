/*
 * The taskType argument tells which request each call reports on.
 */
package com.zalnenix.callback;

/**
 * 异步任务回调接口
 */
public interface AsyncCallback {

	void onPreExecute(int taskType);

	void onPostExecute(int taskType, String result);

	void onProgressUpdate(int taskType, int value);
}
