/*
 * Help screen wrapper holding back, user and phone buttons; initView must run after inflation and
 * before initEvent, which routes all three to one listener that tells them apart by view id.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class HelpSupportView extends RelativeLayout {
	private Button backBt,userBt,phoneBt;
	private Context mContext;
	
	public HelpSupportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		backBt=(Button)findViewById(R.id.back_button);
		userBt=(Button)findViewById(R.id.user_button);
		phoneBt=(Button)findViewById(R.id.phone_button);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		userBt.setOnClickListener(listener);
		phoneBt.setOnClickListener(listener);
	}

}
