/*
 * Wraps an inflated layout that has one back button; initView must run after the XML children are
 * inflated and before initEvent, which would otherwise hit a null button.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class AboutOurView extends RelativeLayout {
	private Button backBt;
	private Context mContext;
	
	public AboutOurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		backBt=(Button)findViewById(R.id.back_button);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
	}

}
