/*
 * Custom layout for the Wi-Fi guide screen, holding a back button and a ViewPager. initView binds
 * both, initEvent attaches the click listener to the back button, and setPagerAdapter supplies the
 * pager's pages.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class WiFiUserView extends RelativeLayout{

	private ViewPager userPage;
	private Button backBt;
	private Context mContext;
	
	public WiFiUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
	}
	
	public void initView(){
		backBt = (Button)findViewById(R.id.back_button);
		userPage = (ViewPager)findViewById(R.id.wifi_user_image);
	}
	
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
	}
	
	/**
	 * Call this only after initView, since userPage is null before it.
	 */
	public void setPagerAdapter(PagerAdapter adapter){
		userPage.setAdapter(adapter);	
	}
}
