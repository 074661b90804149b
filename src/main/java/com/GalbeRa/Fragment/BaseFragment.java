/*
 * The fragment lifecycle drives a fixed order. onAttach stores the host activity. onCreateView
 * calls initView, then initFindViewById on the returned root. onActivityCreated calls initData
 * once the host activity has been created.
 */
package com.GalbeRa.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the three tab pages: the page builds its view in initView, looks up its children in
 * initFindViewById, and fills them in initData once the activity exists.
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for subclasses and for startActivity, which builds its intent from it.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView must return the page's root, and its children are looked up on it before it is
		// handed back to the fragment manager.
		View view = initView(inflater);
		initFindViewById(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs after the host activity's onCreate, when mActivity and the views found
		// earlier are already set.
		initData();
	}

	public abstract View initView(LayoutInflater mInflater);

	protected abstract void initFindViewById(View view);

	public abstract void initData();

	/**
	 * Empty by default; a page overrides it to attach its listeners.
	 */
	protected void initEvent() {
	}

	public void startActivity(Class<?> cls) {
		// The intent is built from mActivity, so this only works after onAttach.
		startActivity(new Intent(mActivity, cls));
	}
}
