/*
 * Custom layout for the sterilizing-time screen, inflated from XML. initView binds its time text,
 * add-time row and back button, and initEvent sends clicks on the row and the button to one
 * listener. The time text is then set and read as a string.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class SterilizeTimeView extends RelativeLayout{
	
	private Context mContext;
	private TextView timeTv;
	private LinearLayout timeLl;
	private Button backBt;
	
	public SterilizeTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void initView(){
		timeTv = (TextView)findViewById(R.id.sterilize_time);
		timeLl = (LinearLayout)findViewById(R.id.sterilize_add_time);
		backBt = (Button)findViewById(R.id.back_button);
	}
	
	public void initEvent(OnClickListener listener){
		timeLl.setOnClickListener(listener);
		backBt.setOnClickListener(listener);
	}
	
	
	/**
	 * 设置消毒时间
	 */
	public void setTimeTv(String time){
		timeTv.setText(time);
	}
	
	/**
	 * 获取消毒时间
	 */
	public String getTimeTv(){
		// Returns the trimmed text, so " 30 " becomes "30" and whitespace-only text becomes empty.
		// initView must have run first.
		return TextUtils.isEmpty(timeTv.getText().toString().trim()) ? "" : timeTv.getText().toString().trim();
	}
}
