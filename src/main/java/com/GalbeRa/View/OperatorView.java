/*
 * Builds the device control screen. initView binds the widgets and picks one of three control
 * panels from Constant.DEVICE_KINDS. initEvent routes every control's clicks to one listener, and
 * the setters turn numeric device states into text or drawables. The same fields point at
 * different panels' widgets depending on the kind, so the kind has to be set before initView, and
 * a setter only works on widgets bound for that kind. OperatorOrCurve and DayOrWeek switch between
 * the control page and a curve page that has day and week rows.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GalbeRa.Tools.Constant;
import com.Bramelin.GalbeRa.Activity.R;

public class OperatorView extends RelativeLayout {
	private Context mContext;
	private ImageButton backIb,shareIb,setIb;
	/**
	 * Several of these fields are bound only in some device-kind branches of initView and stay
	 * null in the others.
	 */
	private RelativeLayout refreshRL,powerRL,fanRL,smartRL,muteRL,hurricaneRL,lockRL,sterilizeRL,sleepRL,freshAirRL,kindsOneRL,kindsTowRL,deviceOperatorRl,curveRl,smellRL,temperatureRL,humidityRL,coRL,kindsThreeRL;
	private TextView disOnlineTv,deviceNameTv,gradeAirTv,indoorPMTv,outdoorPMTv,fanTv,sleepTv,sterilizeTv,freshAirTv,coTv;
	private TextView temperatureTv,humidityTv,smellTv;
	private ImageView powerIv,fanIv,smartIv,muteIv,hurricaneIv,lockIv,sleepIv,sterilizeIv,freshAirIv;
	private Button curveBt,curveBackBt;
	private ImageButton selectCvrveIb;
	private LinearLayout dayLl,weekLl;
	public OperatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Must run after the children are inflated and before initEvent or any setter, since they all
	 * dereference the fields bound here.
	 */
	public void initView(){
		backIb = (ImageButton) findViewById(R.id.back);
		setIb = (ImageButton) findViewById(R.id.set);
		shareIb = (ImageButton) findViewById(R.id.share);
		kindsOneRL = (RelativeLayout) findViewById(R.id.botoom_kinds_one_relative);
		kindsTowRL = (RelativeLayout) findViewById(R.id.botoom_kinds_tow_relative);
		kindsThreeRL = (RelativeLayout) findViewById(R.id.botoom_kinds_three_relative);
		refreshRL = (RelativeLayout) findViewById(R.id.refresh_relative);
		coRL = (RelativeLayout) findViewById(R.id.co_relative);
		humidityRL = (RelativeLayout) findViewById(R.id.humidity_relative);
		temperatureRL = (RelativeLayout) findViewById(R.id.temperature_relative);
		smellRL = (RelativeLayout) findViewById(R.id.smell_relative);
		deviceOperatorRl = (RelativeLayout) findViewById(R.id.device_operator_relative);
		curveRl = (RelativeLayout) findViewById(R.id.curve_view_relative);
		
		selectCvrveIb = (ImageButton) findViewById(R.id.curve_time_button);
		dayLl = (LinearLayout) findViewById(R.id.curve_day_linear);
		weekLl = (LinearLayout) findViewById(R.id.curve_week_linear);
		
		// Kind 201 shows the third panel and hides the CO row. Its fan, smart, mute, hurricane and
		// lock fields point at that panel's widgets.
		if (Constant.DEVICE_KINDS == 201) {
			kindsOneRL.setVisibility(View.INVISIBLE);
			kindsTowRL.setVisibility(View.INVISIBLE);
			kindsThreeRL.setVisibility(View.VISIBLE);
			coRL.setVisibility(View.GONE);
			fanTv = (TextView) findViewById(R.id.kinds_three_fan_value);
			fanIv = (ImageView) findViewById(R.id.kinds_three_fan_image);
			smartIv = (ImageView) findViewById(R.id.kinds_three_smart_image);
			muteIv = (ImageView) findViewById(R.id.kinds_three_mute_image);
			hurricaneIv = (ImageView) findViewById(R.id.kinds_three_hurricane_image);
			lockIv = (ImageView) findViewById(R.id.kinds_three_lock_image);
			fanRL = (RelativeLayout) findViewById(R.id.kinds_three_fan_relative);
			smartRL = (RelativeLayout) findViewById(R.id.kinds_three_smart_relative);
			muteRL = (RelativeLayout) findViewById(R.id.kinds_three_mute_relative);
			hurricaneRL = (RelativeLayout) findViewById(R.id.kinds_three_hurricane_relative);
			lockRL = (RelativeLayout) findViewById(R.id.kinds_three_lock_relative);
			powerRL = (RelativeLayout) findViewById(R.id.kinds_tow_power_relative);
		}else if (Constant.DEVICE_KINDS == 146) {
			kindsOneRL.setVisibility(View.INVISIBLE);
			kindsTowRL.setVisibility(View.VISIBLE);
			kindsThreeRL.setVisibility(View.INVISIBLE);
			coRL.setVisibility(View.VISIBLE);
			fanTv = (TextView) findViewById(R.id.kinds_tow_fan_value);
			fanIv = (ImageView) findViewById(R.id.kinds_tow_fan_image);
			smartIv = (ImageView) findViewById(R.id.kinds_tow_smart_image);
			muteIv = (ImageView) findViewById(R.id.kinds_tow_mute_image);
			hurricaneIv = (ImageView) findViewById(R.id.kinds_tow_hurricane_image);
			lockIv = (ImageView) findViewById(R.id.kinds_tow_lock_image);
			powerIv = (ImageView) findViewById(R.id.kinds_tow_power_image);
			sterilizeIv = (ImageView) findViewById(R.id.sterilize_image);
			freshAirIv = (ImageView) findViewById(R.id.fresh_air_image);
			sterilizeTv = (TextView) findViewById(R.id.sterilize_value);
			freshAirTv = (TextView) findViewById(R.id.fresh_air_value);
			coTv = (TextView) findViewById(R.id.co);
			fanRL = (RelativeLayout) findViewById(R.id.kinds_tow_fan_relative);
			smartRL = (RelativeLayout) findViewById(R.id.kinds_tow_smart_relative);
			muteRL = (RelativeLayout) findViewById(R.id.kinds_tow_mute_relative);
			hurricaneRL = (RelativeLayout) findViewById(R.id.kinds_tow_hurricane_relative);
			lockRL = (RelativeLayout) findViewById(R.id.kinds_tow_lock_relative);
			powerRL = (RelativeLayout) findViewById(R.id.kinds_tow_power_relative);
		}else {
			kindsOneRL.setVisibility(View.VISIBLE);
			kindsTowRL.setVisibility(View.INVISIBLE);
			kindsThreeRL.setVisibility(View.INVISIBLE);
			coRL.setVisibility(View.GONE);
			fanTv = (TextView) findViewById(R.id.kinds_one_fan_value);
			fanIv = (ImageView) findViewById(R.id.kinds_one_fan_image);
			smartIv = (ImageView) findViewById(R.id.kinds_one_smart_image);
			muteIv = (ImageView) findViewById(R.id.kinds_one_mute_image);
			hurricaneIv = (ImageView) findViewById(R.id.kinds_one_hurricane_image);
			lockIv = (ImageView) findViewById(R.id.kinds_one_lock_image);
			powerIv = (ImageView) findViewById(R.id.kinds_one_power_image);
			fanRL = (RelativeLayout) findViewById(R.id.kinds_one_fan_relative);
			smartRL = (RelativeLayout) findViewById(R.id.kinds_one_smart_relative);
			muteRL = (RelativeLayout) findViewById(R.id.kinds_one_mute_relative);
			hurricaneRL = (RelativeLayout) findViewById(R.id.kinds_one_hurricane_relative);
			lockRL = (RelativeLayout) findViewById(R.id.kinds_one_lock_relative);
			powerRL = (RelativeLayout) findViewById(R.id.kinds_one_power_relative);
		}
		 
		// These widgets are shared by all panels, so they are bound after the branch whatever the
		// kind.
		sterilizeRL = (RelativeLayout) findViewById(R.id.sterilize_relative);
		sleepRL = (RelativeLayout) findViewById(R.id.sleep_relative);
		sleepIv = (ImageView) findViewById(R.id.sleep_image);
		sleepTv = (TextView) findViewById(R.id.sleep_station);
		freshAirRL = (RelativeLayout) findViewById(R.id.fresh_air_relative);
		disOnlineTv = (TextView) findViewById(R.id.device_online);
		deviceNameTv = (TextView) findViewById(R.id.device_name);
		gradeAirTv = (TextView) findViewById(R.id.pm_indoor_grade);
		indoorPMTv = (TextView) findViewById(R.id.pm_indoor_value);
		outdoorPMTv = (TextView) findViewById(R.id.pm_outdoor_value);
		temperatureTv = (TextView) findViewById(R.id.temperature);
		humidityTv = (TextView) findViewById(R.id.humidity);
		smellTv = (TextView) findViewById(R.id.smell);
		
		curveBt = (Button) findViewById(R.id.curve_button);
		curveBackBt = (Button) findViewById(R.id.curve_back);
		
		// For kinds 107, 204 and 206 the humidity, smell and temperature rows are hidden right
		// after binding.
		if (Constant.DEVICE_KINDS == 107 || Constant.DEVICE_KINDS == 204 || Constant.DEVICE_KINDS == 206) {
			setStationDisShow();
		}
	}
	
	/**
	 * Sixteen views share this listener, so it must dispatch on the view id. initView must already
	 * have bound all of them, including fanRL through powerRL from the kind branch.
	 */
	public void initEvent(OnClickListener onClickListener){
		backIb.setOnClickListener(onClickListener);
		setIb.setOnClickListener(onClickListener);
		shareIb.setOnClickListener(onClickListener);
		fanRL.setOnClickListener(onClickListener);
		smartRL.setOnClickListener(onClickListener);
		muteRL.setOnClickListener(onClickListener);
		hurricaneRL.setOnClickListener(onClickListener);
		lockRL.setOnClickListener(onClickListener);
		powerRL.setOnClickListener(onClickListener);
		sleepRL.setOnClickListener(onClickListener);
		sterilizeRL.setOnClickListener(onClickListener);
		freshAirRL.setOnClickListener(onClickListener);
		
		curveBt.setOnClickListener(onClickListener);
		refreshRL.setOnClickListener(onClickListener);
		curveBackBt.setOnClickListener(onClickListener);
		selectCvrveIb.setOnClickListener(onClickListener);
	}

	/**
	 * Page 0 shows the controls and hides the curve. Any other value, such as 1 or -1, shows the
	 * curve instead. INVISIBLE keeps each page's space in the layout.
	 */
	public void OperatorOrCurve(int page) {
		switch (page) {
		case 0:
			deviceOperatorRl.setVisibility(View.VISIBLE);
			curveRl.setVisibility(View.INVISIBLE);
			break;
		default:
			deviceOperatorRl.setVisibility(View.INVISIBLE);
			curveRl.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * 0 selects the day row and its button background, and any other value selects the week row.
	 * After each call exactly one of the two rows is visible.
	 */
	public void DayOrWeek(int dayOrWeek) {
		switch (dayOrWeek) {
		case 0:
			selectCvrveIb.setBackgroundResource(R.drawable.day_select);
			dayLl.setVisibility(View.VISIBLE);
			weekLl.setVisibility(View.INVISIBLE);
			break;
		default:
			selectCvrveIb.setBackgroundResource(R.drawable.week_select);
			dayLl.setVisibility(View.INVISIBLE);
			weekLl.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Each call appends to the row's current children. Nothing here removes earlier views, so
	 * repeated calls keep adding.
	 */
	public void DayAddView(View view) {
		dayLl.addView(view);
	}
	public void WeekAddView(View view) {
		weekLl.addView(view);
	}

	/**
	 * Only VISIBLE and GONE are handled. INVISIBLE or any other value leaves the label as it was.
	 */
	public void setDisOnlineTv(int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			disOnlineTv.setVisibility(View.VISIBLE);
			break;
		case View.GONE:
			disOnlineTv.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Shown as plain decimal text with no unit, so 45 becomes "45".
	 */
	public void setHumidityTv(int humidity) {
		humidityTv.setText(String.valueOf(humidity));
	}
	public void setTemperatureTv(int temperature) {
		temperatureTv.setText(String.valueOf(temperature));
	}
	public void setSmellTv(String smell) {
		smellTv.setText(smell);
		
	}
	/**
	 * coTv is bound only for kind 146.
	 */
	public void setCoTv(int co) {
		coTv.setText(String.valueOf(co));
	}

	/**
	 * Maps 0 to 3 to fixed labels, and any other value leaves the current text unchanged.
	 * sterilizeTv is bound only for kind 146.
	 */
	public void setSterilizeTv(int sterilize) {
		switch (sterilize) {
		case 0:
			sterilizeTv.setText("定时杀菌");
			break;
		case 1:
			sterilizeTv.setText("三十分钟");
			break;
		case 2:
			sterilizeTv.setText("六十分钟");
			break;
		case 3:
			sterilizeTv.setText("自动杀菌");
			break;
		}
	}

	/**
	 * Maps 0 to 3 to fixed labels, with 2 and 3 showing the same one. Other values keep the old
	 * text. freshAirTv is bound only for kind 146.
	 */
	public void setFreshAirTv(int fresh_air) {
		switch (fresh_air) {
		case 0:
			freshAirTv.setText("新风");
			break;
		case 1:
			freshAirTv.setText("低档");
			break;
		case 2:
			freshAirTv.setText("高档");
			break;
		case 3:
			freshAirTv.setText("高档");
			break;
		}
	}

	/**
	 * Maps fan levels 0 to 6 to labels. A value of 7 or a negative one keeps the previous text.
	 */
	public void setFanTv(int fan) {
		switch (fan) {
		case 0:
			fanTv.setText("风速");
			break;
		case 1:
			fanTv.setText("一档风速");
			break;
		case 2:
			fanTv.setText("二档风速");
			break;
		case 3:
			fanTv.setText("三挡风速");
			break;
		case 4:
			fanTv.setText("四挡风速");
			break;
		case 5:
			fanTv.setText("五档风速");
			break;
		case 6:
			fanTv.setText("六档风速");
			break;
		}
	}

	public void setIndoorPm(int pm) {
		indoorPMTv.setText(String.valueOf(pm));
	}

	/**
	 * The given string is appended after a fixed label and spaces, so "35" appears right after
	 * that label.
	 */
	public void setOutdoorPm(String pm) {
		outdoorPMTv.setText("室外空气质量    "+pm);
	}
	public void setDeviceNameTv(String deviceName) {
		deviceNameTv.setText(deviceName);
	}


	/**
	 * Grades 1 to 6 map to air-quality labels. A 0 or a 7 leaves the old label in place.
	 */
	public void setGradeAirTv(int grade) {
		switch (grade) {
		case 1:
			gradeAirTv.setText("优");
			break;
		case 2:
			gradeAirTv.setText("良");
			break;
		case 3:
			gradeAirTv.setText("轻度污染");
			break;
		case 4:
			gradeAirTv.setText("中度污染");
			break;
		case 5:
			gradeAirTv.setText("重度污染"); 
			break;
		case 6:
			gradeAirTv.setText("严重污染");
			break;
		}
	}
	/**
	 * Only 1 selects the highlighted drawable, and 0, 2 or any other value shows the plain one.
	 * The icon setters below follow the same rule.
	 */
	public void setFanIv(int fan) {
		if (fan == 1) {
			fanIv.setBackgroundResource(R.drawable.fan_select);
		}else {
			fanIv.setBackgroundResource(R.drawable.fan);
		}
	}
	public void setSmartIv(int smart) {
		if (smart == 1) {
			smartIv.setBackgroundResource(R.drawable.smart_select);
		}else {
			smartIv.setBackgroundResource(R.drawable.smart);
		}
	}

	public void setMuteIv(int mute) {
		if (mute == 1) {
			muteIv.setBackgroundResource(R.drawable.mute_select);
		}else {
			muteIv.setBackgroundResource(R.drawable.mute);
		}
	}

	public void setHurricaneIv(int hurricane) {
		if (hurricane == 1) {
			hurricaneIv.setBackgroundResource(R.drawable.hurricane_select);
		}else {
			hurricaneIv.setBackgroundResource(R.drawable.hurricane);
		}
	}

	public void setLockIv(int lock) {
		if (lock == 1) {
			lockIv.setBackgroundResource(R.drawable.lock_select);
		}else {
			lockIv.setBackgroundResource(R.drawable.lock);
		}

	}

	/**
	 * freshAirIv, and sterilizeIv below, are bound only for kind 146.
	 */
	public void setFreshAirIv(int fresh_air) {
		if (fresh_air == 1) {
			freshAirIv.setBackgroundResource(R.drawable.fresh_air_select);
		}else {
			freshAirIv.setBackgroundResource(R.drawable.fresh_air);
		}
	}
	public void setSterilizeIv(int sterilize) {
		if (sterilize == 1) {
			sterilizeIv.setBackgroundResource(R.drawable.sterilize_select);
		}else {
			sterilizeIv.setBackgroundResource(R.drawable.sterilize);
		}
	}
	/**
	 * powerIv is bound in the kind 146 branch and in the default branch.
	 */
	public void setPowerIv(int power) {
		if (power == 1) {
			powerIv.setBackgroundResource(R.drawable.power_on);
		}else {
			powerIv.setBackgroundResource(R.drawable.power_off);
		}
	}
	/**
	 * As with the other toggles, 1 picks the open drawable and every other value picks the closed
	 * one.
	 */
	public void setSleepIv(int sleep) {
		if (sleep == 1) {
			sleepIv.setBackgroundResource(R.drawable.sleep_open);
		}else {
			sleepIv.setBackgroundResource(R.drawable.sleep_close);
		}
	}
	
	public void setSleeTv(String sleep) {
		sleepTv.setText(sleep);
	}
	/**
	 * Uses INVISIBLE, so the three rows keep their space. No method here shows them again.
	 */
	public void setStationDisShow() {
		humidityRL.setVisibility(View.INVISIBLE);
		smellRL.setVisibility(View.INVISIBLE);
		temperatureRL.setVisibility(View.INVISIBLE);
	}
}
