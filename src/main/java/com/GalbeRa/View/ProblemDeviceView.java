/*
 * A layout with a device list and cancel and confirm buttons. After initView binds the widgets,
 * the caller supplies one click listener for both buttons, a list adapter and an item-click
 * listener.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class ProblemDeviceView extends RelativeLayout{
	private Context mContext;
	private ListView problemLv;
	private Button cancleBt,sureBt;
	public ProblemDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	/**
	 * Must run after inflation and before the other init methods, which all use these fields.
	 */
	public void initView() {
		problemLv = (ListView) findViewById(R.id.device_list);
		cancleBt = (Button) findViewById(R.id.cancel);
		sureBt = (Button) findViewById(R.id.sure);
	}
	public void initEvent(OnClickListener onClickListener) {
		cancleBt.setOnClickListener(onClickListener);
		sureBt.setOnClickListener(onClickListener);
	}
	/**
	 * Setting an adapter replaces any earlier one, so the list shows only the last adapter's rows.
	 */
	public void initListView(ListAdapter listAdapter) {
		problemLv.setAdapter(listAdapter);
	}
	public void initOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
		problemLv.setOnItemClickListener(onItemClickListener);
	}
}
