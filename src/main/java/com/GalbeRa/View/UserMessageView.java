/*
 * Custom layout for the user-information screen. initView binds its back, Wi-Fi and product
 * buttons, and initEvent, which must come after it, routes all three clicks to a single listener.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class UserMessageView extends RelativeLayout{

	private Button backBt;
	private Button wifiBt;
	private Button productBt;
	private Context mContext;
	
	/**
	 * Android calls this two-argument constructor when inflating the view from an XML layout.
	 */
	public UserMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void initView(){
		backBt = (Button)findViewById(R.id.back_button);
		wifiBt = (Button)findViewById(R.id.user_wifi_button);
		productBt = (Button)findViewById(R.id.product_button);
	}
	
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		wifiBt.setOnClickListener(listener);
		productBt.setOnClickListener(listener);
	}
}
