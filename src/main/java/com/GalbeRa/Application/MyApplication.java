/*
 * Keeps the running Application instance as a static reference for code outside any activity, and
 * sets up shared preferences once the process starts.
 */
package com.GalbeRa.Application;

import android.app.Application;
import android.content.Context;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.SharePreferenceManager;

public class MyApplication extends Application {
	private static MyApplication myApplication;
	private static Context myContext;

	public void onCreate() {
		super.onCreate();

		// Both statics stay null until onCreate runs.
		myApplication = this;
		myContext = this;
		SharePreferenceManager.init(getApplicationContext(), Constant.JCHAT_CONFIGS);

	}

	public static MyApplication getInstance() {
		return myApplication;
	}

	public static Context getContext() {
		return myContext;
	}
}
