/*
 * Feedback form: initView caches the message and contact fields, a character counter, a device
 * label and three buttons; initEvent shares one click listener among the buttons, and EditListener
 * lets the caller watch message edits to update the counter. Getters return trimmed text, or ""
 * when blank.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class FeedBackView extends RelativeLayout {
	private EditText msgEt,phoneEt;
	private TextView numberTv,deviceTv;
	private Button backBt,selectBt,sendBt;
	private Context mContext;

	public FeedBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		backBt=(Button)findViewById(R.id.back_button);
		selectBt=(Button)findViewById(R.id.select_button);
		sendBt=(Button)findViewById(R.id.send_feedback);
		msgEt=(EditText)findViewById(R.id.feedback_msg);
		phoneEt=(EditText)findViewById(R.id.contact_our);
		numberTv=(TextView)findViewById(R.id.feedback_msg_number);
		deviceTv=(TextView)findViewById(R.id.device_problem);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		selectBt.setOnClickListener(listener);
		sendBt.setOnClickListener(listener);
	}
	
	/**
	 * Adds rather than replaces, so each call attaches another watcher to the message field.
	 */
	public void EditListener(TextWatcher watcher){
		msgEt.addTextChangedListener(watcher);
	}
	
	public String getMsgEt(){
		return TextUtils.isEmpty(msgEt.getText().toString().trim())?"":msgEt.getText().toString().trim();
	}
	
	/**
	 * Formats the counter against a fixed limit of 140, so 37 shows "37/140"; the size is not
	 * checked against that limit.
	 */
	public void setNumberTv(int size){
		numberTv.setText(size+"/140");
	}
	
	public String getPhoneEt(){
		return TextUtils.isEmpty(phoneEt.getText().toString().trim())?"":phoneEt.getText().toString().trim();
	}

	public String getDeviceTv() {
		return TextUtils.isEmpty(deviceTv.getText().toString().trim())?"":deviceTv.getText().toString().trim();
	}

	public void setDeviceTv(String device){
		deviceTv.setText(device);
	}

}
