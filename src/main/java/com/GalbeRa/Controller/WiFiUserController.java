/*
 * Builds the pages of the Wi-Fi user screen. Five layouts are inflated into a list of views, the
 * list is wrapped in a WiFiUserAdapter, and the adapter is handed to the view's pager. Back closes
 * the activity, and other clicks do nothing.
 */
package com.GalbeRa.Controller;

import android.view.LayoutInflater;
import android.view.View;

import com.GalbeRa.Adapter.WiFiUserAdapter;
import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.View.WiFiUserView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.WiFiUserActivity;

import java.util.ArrayList;

public class WiFiUserController implements View.OnClickListener {

	private WiFiUserActivity wifiActivity;
	private WiFiUserView wifiView;
	private ArrayList<View> listViews;
	private WiFiUserAdapter wifiAdapter;

	public WiFiUserController(WiFiUserActivity wifiActivity,
			WiFiUserView wifiView) {
		this.wifiActivity = wifiActivity;
		this.wifiView = wifiView;
		// The list must be filled before the adapter is built, because the adapter is constructed
		// from this list.
		initListViews();
		wifiAdapter = new WiFiUserAdapter(listViews);
		this.wifiView.setPagerAdapter(wifiAdapter);
	}

	/**
	 * 初始化ViewPager
	 */
	public void initListViews(){
		// An existing list is reused, so each further call appends another five pages after the
		// old ones.
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		LayoutInflater inflater = LayoutInflater.from(wifiActivity); // 从主布局得到LayoutInflater
		// Inflated with no parent, so each page is created detached from any container.
		View firstView = inflater.inflate(R.layout.wifi_first_view,
				null);
		View secondView = inflater.inflate(
				R.layout.wifi_second_view, null);
		View thirdView = inflater.inflate(R.layout.wifi_third_view,
				null);
		View fouthView = inflater.inflate(R.layout.wifi_fourth_view,
				null);
		View fifthView = inflater.inflate(R.layout.wifi_fifth_view,
				null);

		// List order follows the layout names, first to fifth.
		listViews.add(firstView);
		listViews.add(secondView);
		listViews.add(thirdView);
		listViews.add(fouthView);
		listViews.add(fifthView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(wifiActivity);
			break;

		default:
			break;
		}
	}

}
