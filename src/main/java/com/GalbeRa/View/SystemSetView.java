/*
 * Custom layout for the system-settings screen. initView binds the back button, about button,
 * version text and check-update row. initEvent then gives one listener the clicks of the two
 * buttons and the row.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class SystemSetView extends RelativeLayout {

	private Context mContext;
	private Button backBt;
	
	private TextView  versionTv;
	private RelativeLayout versionRl;
	private Button aboutOutBt;
	
	public SystemSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void initView(){
		backBt = (Button)findViewById(R.id.back_button);
		aboutOutBt = (Button)findViewById(R.id.about_right);
		versionTv = (TextView)findViewById(R.id.version);
		versionRl = (RelativeLayout)findViewById(R.id.check_update_relative);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		aboutOutBt.setOnClickListener(listener);
		versionRl.setOnClickListener(listener);
	}
	
	/**
	 * This needs initView first, because versionTv is null until then.
	 */
	public void setVersion(String version){
		versionTv.setText(version);
	}
}
