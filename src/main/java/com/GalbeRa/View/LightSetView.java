/*
 * Brightness screen wrapping a back button, a seek bar and a value label; initView finds them, and
 * the bar and label have separate setters and getters, so updating one leaves the other unchanged.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class LightSetView extends RelativeLayout {
	private Button backBt;
	private SeekBar lightSb;
	private TextView lightTv;
	private Context mContext;
	
	public LightSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		backBt=(Button)findViewById(R.id.back_button);
		lightTv=(TextView)findViewById(R.id.light_value);
		lightSb=(SeekBar)findViewById(R.id.light_Seek);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
	}
	
	public void initSeekBarClick(SeekBar.OnSeekBarChangeListener listener){
		lightSb.setOnSeekBarChangeListener(listener);
	}
	
	/**
	 * SeekBar clamps the value to its range, and setProgress notifies the change listener with
	 * fromUser false.
	 */
	public void setLightSb(int value){
		lightSb.setProgress(value);
	}
	
	public int getLighSb(){
		return lightSb.getProgress();
	}
	
	/**
	 * The label is a fixed prefix plus the number, so getLightTv returns that whole string, not
	 * just the number.
	 */
	public void setLightTv(int value){
		lightTv.setText("亮度: "+value);
	}
	
	public String getLightTv(){
		return TextUtils.isEmpty(lightTv.getText().toString().trim())?"":lightTv.getText().toString().trim();
	}

}
