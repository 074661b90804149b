/*
 * Every screen that extends this class joins the ActivityManager stack when it is created and
 * leaves it when it is destroyed, so the manager holds the screens that are alive. It also sends
 * the layout's fragment tags to the support fragment manager. Two shortcuts start another screen
 * by its class, with or without extras.
 */
package com.Bramelin.GalbeRa.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;

/**
 * Base of every screen: registers it with ActivityManager and opens other screens by class.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so a screen is registered once it exists; onDestroy does
		// the matching removal.
		ActivityManager.getAppManager().addActivity(this);
	}

	/**
	 * The platform hands &lt;fragment&gt; tags to its own fragment manager; the support one declared
	 * in the layouts is reached through FragmentActivity's three-argument form.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return super.onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// The bundle's entries become the intent's extras, which the target screen reads.
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ActivityManager calls finish only when isFinishing is false, so a screen that is closing
		// normally is just removed from the stack.
		ActivityManager.getAppManager().finishActivity(this);
	}
}
