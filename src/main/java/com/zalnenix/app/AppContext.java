/*
 * A single process-wide stack of activities: adding skips one already present, and
 * removeAllActivity pops them newest first, finishing each that is not already finishing, until
 * the stack is empty.
 */
package com.zalnenix.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用的 Activity 栈
 */
public class AppContext {

	private static final AppContext instance = new AppContext();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppContext getActivityManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有 Activity */
	public void removeAllActivity() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
