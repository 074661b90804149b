/*
 * Share screen wrapper: initView finds an image and two buttons, initEvent routes both buttons to
 * one listener, and setCodeImage shows an image loaded from a file path.
 */
package com.GalbeRa.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class DeviceShareView extends RelativeLayout {
	private ImageView codeIv;
	private Button backBt,sendBt;

	public DeviceShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initView(){
		codeIv=(ImageView)findViewById(R.id.device_code);
		backBt=(Button)findViewById(R.id.back_button);
		sendBt=(Button)findViewById(R.id.share_device);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		sendBt.setOnClickListener(listener);
	}
	
	/**
	 * Decodes the file at full size into a bitmap used as the image view's background; the lint
	 * suppression covers setBackground, which needs API level 16, and decodeFile returns null if
	 * the file cannot be decoded.
	 */
	@SuppressLint("NewApi")
	public void setCodeImage(String imagePath){
		codeIv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(imagePath)));
	}
	
}
