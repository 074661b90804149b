/*
 * Feeds a ViewPager from views built in advance. Each page is the list entry at its position: it
 * is added to the container when the pager asks for it and removed when the pager releases it. The
 * adapter never creates a view itself.
 */
package com.GalbeRa.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the Wi-Fi guide, in the order of the list.
 */
public class WiFiUserAdapter extends PagerAdapter {
	/**
	 * This is the caller's list itself, not a copy, and its size is the page count.
	 */
	private List<View> listViews;

	public WiFiUserAdapter(List<View> views) {
		listViews = views;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(listViews.get(position));
		return listViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
