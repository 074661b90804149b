/*
 * Runs a screen with three tabs: three bottom buttons switch among three fragments that are
 * declared in this activity's layout. initView finds the buttons and the fragments, then shows
 * only the second fragment. initEvent makes the activity the click listener for all three buttons.
 * Each click builds a new transaction that hides every fragment, highlights the pressed button,
 * dims the other two and shows the matching fragment. initView must run before initEvent, because
 * initEvent and onClick use the buttons, the array and the manager it sets up.
 */
package com.GalbeRa.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.Bramelin.GalbeRa.Activity.BaseActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class MainFragment extends BaseActivity implements View.OnClickListener{
	private String TAG = "MainFragment--Log";

	private Button hostWebsiteBt,galbeRaBt,ourBt;
	/**
	 * Index 0, 1 and 2 match the host website, air steward and our buttons, and onClick depends on
	 * this order.
	 */
	private Fragment[] myFragments;
	private FragmentManager myFragmentManager;
	/**
	 * Replaced on every use, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction myFragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_fragment_activity);
		initView();
		initEvent();
	}

	private void initView() {

		hostWebsiteBt = (Button) findViewById(R.id.host_website_button);
		galbeRaBt = (Button) findViewById(R.id.air_steward_button);
		ourBt = (Button) findViewById(R.id.our_button);

		myFragments = new Fragment[3];
		myFragmentManager = getSupportFragmentManager();
		myFragments[0] = myFragmentManager.findFragmentById(R.id.host_website_fragment);
		myFragments[1] = myFragmentManager.findFragmentById(R.id.air_steward_fragment);
		myFragments[2] = myFragmentManager.findFragmentById(R.id.our_fragment);
		// Hiding all three before showing one leaves exactly one fragment visible, and index 1 is
		// the starting tab.
		myFragmentTransaction = myFragmentManager.beginTransaction().hide(myFragments[0]).hide(myFragments[1]).hide(myFragments[2]);
		myFragmentTransaction.show(myFragments[1]).commit();

	}

	private void initEvent() {
		hostWebsiteBt.setOnClickListener(this);
		galbeRaBt.setOnClickListener(this);
		ourBt.setOnClickListener(this);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {

		// Starts from all hidden, whatever was visible before, so each case only has to show its
		// own fragment.
		myFragmentTransaction = myFragmentManager.beginTransaction().hide(myFragments[0]).hide(myFragments[1]).hide(myFragments[2]);

		switch(v.getId()){
		case R.id.host_website_button:
			hostWebsiteBt.setBackgroundResource(R.drawable.circle_bottom_button_selete);
			// The selected button gets full-opacity text, while the others use alpha 128 of 255,
			// the same blue at about half opacity.
			hostWebsiteBt.setTextColor(Color.rgb(101, 175, 248));
			galbeRaBt.setBackgroundResource(R.drawable.circle_bottom_button);
			galbeRaBt.setTextColor(Color.argb(128, 101, 175, 248));
			ourBt.setBackgroundResource(R.drawable.circle_bottom_button);
			ourBt.setTextColor(Color.argb(128, 101, 175, 248));

			myFragmentTransaction.show(myFragments[0]).commit();
			break;

		case R.id.air_steward_button:
			hostWebsiteBt.setBackgroundResource(R.drawable.circle_bottom_button);
			hostWebsiteBt.setTextColor(Color.argb(128, 101, 175, 248));
			galbeRaBt.setBackgroundResource(R.drawable.circle_bottom_button_selete);
			galbeRaBt.setTextColor(Color.rgb(101, 175, 248));
			ourBt.setBackgroundResource(R.drawable.circle_bottom_button);
			ourBt.setTextColor(Color.argb(128, 101, 175, 248));

			myFragmentTransaction.show(myFragments[1]).commit();
			break;

		case R.id.our_button:
			hostWebsiteBt.setBackgroundResource(R.drawable.circle_bottom_button);
			hostWebsiteBt.setTextColor(Color.argb(128, 101, 175, 248));
			galbeRaBt.setBackgroundResource(R.drawable.circle_bottom_button);
			galbeRaBt.setTextColor(Color.argb(128, 101, 175, 248));
			ourBt.setBackgroundResource(R.drawable.circle_bottom_button_selete);
			ourBt.setTextColor(Color.rgb(101, 175, 248));

			myFragmentTransaction.show(myFragments[2]).commit();
			break;

		// A click from any other view changes nothing, because the transaction built above is
		// never committed.
		default:
			break;

		}

	}

}
