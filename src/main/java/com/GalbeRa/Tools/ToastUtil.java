/*
 * Shows short toasts through one shared Toast, built on the first call with the application
 * instance and afterwards only given new text.
 */
package com.GalbeRa.Tools;

import android.text.TextUtils;
import android.widget.Toast;

import com.GalbeRa.Application.MyApplication;

public class ToastUtil {
	
	public static Toast mToast;
	
	/**
	 * 使用单例模式,Toast内容为某个提示信息ID
	 * @param resourceId  
	 */
	public static void  i(int resourceId){
		if(mToast == null){
			mToast = Toast.makeText(MyApplication.getInstance(), resourceId, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(resourceId);
		}
		mToast.show();
	}
	/**
	 * 使用单例模式,Toast内容为某个提示信息
	 * @param str  提示信息字符串
	 */
	public static void  s(String str){
		// Null or empty text shows nothing and leaves the previous toast as it was; i() has no
		// such check.
		if(!TextUtils.isEmpty(str)){
			if(mToast == null){
				mToast = Toast.makeText(MyApplication.getInstance(), str, Toast.LENGTH_SHORT);
			}else{
				mToast.setText(str);
			}
			mToast.show();
		}
	}
}
