/*
 * Keeps every open Activity on one static stack. BaseActivity pushes each screen in onCreate and
 * calls finishActivity in onDestroy, and controllers call finishActivity to close a screen. The
 * single instance is created lazily on the first getAppManager call.
 */
package com.GalbeRa.Application;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps every open screen so that any controller can close its own through one place.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private static Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getAppManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity；已经在结束中的只从堆栈移除
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// The screen is removed first, so the stack drops it even when the finish call below
			// is skipped.
			activityStack.remove(activity);
			// When this is called from onDestroy the screen is normally already finishing, and
			// this test keeps finish from being called on it a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
