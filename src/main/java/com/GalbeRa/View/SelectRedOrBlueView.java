/*
 * A layout with red and blue buttons that share one click listener. initView must run before
 * initEvent.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class SelectRedOrBlueView extends RelativeLayout{
	private Button redBt,blueBt;
	public SelectRedOrBlueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * If either id is missing from this layout's children, the field stays null and initEvent
	 * fails on it.
	 */
	public void initView() {
		redBt = (Button) findViewById(R.id.red);
		blueBt = (Button) findViewById(R.id.blue);
	}

	public void initEvent(OnClickListener onClickListener) {
		redBt.setOnClickListener(onClickListener);
		blueBt.setOnClickListener(onClickListener);
	}

}
