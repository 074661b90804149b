/*
 * Confirmation panel that wraps two buttons found in its inflated layout; call initView first,
 * then initEvent.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class DeleteDeviceView extends RelativeLayout {
	private Button sureBt,cancleBt;
	private Context mContext;
	
	public DeleteDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		sureBt=(Button)findViewById(R.id.sure);
		cancleBt=(Button)findViewById(R.id.cancle);
	}
	
	/**
	 * Both buttons share one listener, so the handler must tell them apart by the clicked view's
	 * id.
	 */
	public void initEvent(View.OnClickListener listener){
		sureBt.setOnClickListener(listener);
		cancleBt.setOnClickListener(listener);
	}

}
