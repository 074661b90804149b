/*
 * Form for joining a device to Wi-Fi: initView finds the name and password fields, the network and
 * prompt labels, and three buttons, and initEvent sends all button clicks to one listener. The
 * getters read trimmed field text, substituting fixed placeholders for an empty network label or
 * device name. Size changes of this view are passed to an optional Listener.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class EasylinkView extends RelativeLayout {
	private TextView wifiTv,promptTv;
	private EditText deviceNameEt,pwdEt;
	private Button sureBt,backBt;
	private ImageButton pwdIb;
	private Context mContext;
	private Listener mListener;
	
	public EasylinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		deviceNameEt=(EditText)findViewById(R.id.device_name);
		pwdEt=(EditText)findViewById(R.id.pwd_value);
		promptTv=(TextView)findViewById(R.id.prompt);
		wifiTv=(TextView)findViewById(R.id.wifi_value);
		sureBt=(Button)findViewById(R.id.add_button);
		backBt=(Button)findViewById(R.id.back_button);
		pwdIb=(ImageButton)findViewById(R.id.pwd_image);
	}
	
	public void initEvent(OnClickListener listener){
		sureBt.setOnClickListener(listener);
		backBt.setOnClickListener(listener);
		pwdIb.setOnClickListener(listener);
	}
	
	public void setSureBt(String str){
		sureBt.setText(str);
	}
	
	public void setPromptTv(String prompt){
		promptTv.setText(prompt);
	}
	
	public void setWiFiTv(String wifi){
		wifiTv.setText(wifi);
	}
	
	public void setPwdEt(String pwd){
		pwdEt.setText(pwd);
	}
	
	/**
	 * True shows the password as plain text; false masks it with the password transformation.
	 */
	public void setPwdEtSee(boolean see){
		if(see){
			pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	public String getWiFiTv(){
		return TextUtils.isEmpty(wifiTv.getText().toString().trim())?"未连接WiFi":wifiTv.getText().toString().trim();
	}
	
	/**
	 * Returns the trimmed password; both branches yield "" for blank input, so whitespace-only
	 * text becomes "".
	 */
	public String getPwdEt(){
		return TextUtils.isEmpty(pwdEt.getText().toString().trim())?"":pwdEt.getText().toString().trim();
	}
	
	/**
	 * For example a field holding "  Lamp " gives "Lamp", and a blank field gives the default
	 * name.
	 */
	public String getDeviceName(){
		return TextUtils.isEmpty(deviceNameEt.getText().toString().trim())?"新设备":deviceNameEt.getText().toString().trim();
	}
	
	public void setListener(Listener listener) {
		this.mListener=listener;
	}
	
	/**
	 * Called by the framework on every resize, including the first layout when oldw and oldh are
	 * 0; when the window resizes for the soft keyboard, h drops below oldh.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(mListener != null)
			mListener.onSoftKeyboardShown(w, h, oldw, oldh);
	}
	
	/**
	 * Callback for size changes; set it with setListener, or leave it null to skip notification.
	 */
	public interface Listener{
		void onSoftKeyboardShown(int w, int h, int oldw, int oldh);
	}

}
