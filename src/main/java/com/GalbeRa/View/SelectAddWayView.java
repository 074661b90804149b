/*
 * A layout offering back, smart-add and scan-add buttons. All three are wired to one click
 * listener, which must tell them apart by view id.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class SelectAddWayView extends RelativeLayout{
	private Context mContext;
	private Button backBt,smartBt,scanBt;
	public SelectAddWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Call after inflation and before initEvent, which dereferences these three fields.
	 */
	public void initView() {
		backBt = (Button) findViewById(R.id.back_button);
		smartBt = (Button) findViewById(R.id.smart_add);
		scanBt = (Button) findViewById(R.id.scan_add);
	}

	public void initEvent(OnClickListener onClickListener) {
		backBt.setOnClickListener(onClickListener);
		smartBt.setOnClickListener(onClickListener);
		scanBt.setOnClickListener(onClickListener);
	}

}
