/*
 * Settings panel for a device: initView caches nine row layouts, three toggle image buttons, five
 * buttons and nine status labels from the inflated layout, and initEvent points ten of them at one
 * shared click listener. The set methods then reflect device state: row setters show or remove a
 * row, text setters fill status labels, and image-button setters pick the open or close drawable.
 * initView must run before any other method, since each one dereferences the cached fields.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

public class DeviceSystemView extends RelativeLayout {
	/**
	 * Rows whose visibility the set*Rl methods switch; of these, only the filter-reset and
	 * sterilize rows are themselves clickable.
	 */
	private RelativeLayout anionRl,plasmaRl,
	fliterResetRl,fliterRl,sleepRl,sleepTimeRl,sterilizeRl,
	sterilizeTimeRl,lightRl;
	private TextView anionTv,plasmaTv,
	fliterResetTv,fliterTv,
	sleepTv,sleepTimeTv,sterilizeTv,
	sterilizeTimeTv,lightTv;
	/**
	 * Toggle switches whose background shows the on or off state through setAnionIb, setPlasmaIb
	 * and setFliterIb.
	 */
	private ImageButton anionIb,plasmaIb,fliterIb;
	private Button backBt,sleepBt,sleepTimeBt,
	sterilizeTimeBt,lightBt;
	private Context mContext;

	public DeviceSystemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public void initView(){
		anionRl=(RelativeLayout)findViewById(R.id.anion_relative);
		plasmaRl=(RelativeLayout)findViewById(R.id.plasma_relative);
		fliterResetRl=(RelativeLayout)findViewById(R.id.fliter_reset_relative);
		fliterRl=(RelativeLayout)findViewById(R.id.fliter_relative);
		sleepRl=(RelativeLayout)findViewById(R.id.sleep_relative);
		sleepTimeRl=(RelativeLayout)findViewById(R.id.sleep_time_relative);
		sterilizeRl=(RelativeLayout)findViewById(R.id.sterilize_relative);
		sterilizeTimeRl=(RelativeLayout)findViewById(R.id.sterilize_time_relative);
		lightRl=(RelativeLayout)findViewById(R.id.light_relative);
		
		anionIb=(ImageButton)findViewById(R.id.anion_lock);
		plasmaIb=(ImageButton)findViewById(R.id.plasma_lock);
		fliterIb=(ImageButton)findViewById(R.id.fliter_lock);
		
		backBt=(Button)findViewById(R.id.back_button);
		sleepBt=(Button)findViewById(R.id.sleep_right);
		sleepTimeBt=(Button)findViewById(R.id.sleep_time_right);
		sterilizeTimeBt=(Button)findViewById(R.id.sterilize_time_right);
		lightBt=(Button)findViewById(R.id.light_right);
		
		anionTv=(TextView)findViewById(R.id.anion_station);
		plasmaTv=(TextView)findViewById(R.id.plasma_station);
		fliterResetTv=(TextView)findViewById(R.id.fliter_reset_station);
		fliterTv=(TextView)findViewById(R.id.fliter_station);
		sleepTv=(TextView)findViewById(R.id.sleep_station);
		sleepTimeTv=(TextView)findViewById(R.id.sleep_time_station);
		sterilizeTv=(TextView)findViewById(R.id.sterilize_station);
		sterilizeTimeTv=(TextView)findViewById(R.id.sterilize_time_station);
		lightTv=(TextView)findViewById(R.id.light_station);
	}
	
	/**
	 * The listener receives clicks from the back button, two rows, three toggles and four buttons,
	 * so it must dispatch on the view id; rows not registered here get no click listener from this
	 * method.
	 */
	public void initEvent(OnClickListener listener){
		backBt.setOnClickListener(listener);
		fliterResetRl.setOnClickListener(listener);
		sterilizeRl.setOnClickListener(listener);
		
		anionIb.setOnClickListener(listener);
		plasmaIb.setOnClickListener(listener);
		fliterIb.setOnClickListener(listener);
		
		sleepBt.setOnClickListener(listener);
		sleepTimeBt.setOnClickListener(listener);
		sterilizeTimeBt.setOnClickListener(listener);
		lightBt.setOnClickListener(listener);
		
	}
	
	/**
	 * Only 1 shows the row; any other value, such as 0 or 2, sets GONE, which drops it from layout
	 * so the rows below move up, unlike INVISIBLE.
	 */
	public void setAnionRl(int visibal){
		if(visibal==1){
			anionRl.setVisibility(View.VISIBLE);
		}else{
			anionRl.setVisibility(View.GONE);
		}
	}
	
	public void setPlasmaRl(int visibal){
		if(visibal==1){
			plasmaRl.setVisibility(View.VISIBLE);
		}else{
			plasmaRl.setVisibility(View.GONE);
		}
	}
	
	public void setFliterRl(int visibal){
		if(visibal==1){
			fliterRl.setVisibility(View.VISIBLE);
		}else{
			fliterRl.setVisibility(View.GONE);
		}
	}
	
	public void setFliterResetRl(int visibal){
		if(visibal==1){
			fliterResetRl.setVisibility(View.VISIBLE);
		}else{
			fliterResetRl.setVisibility(View.GONE);
		}
	}
	
	public void setSleepRl(int visibal){
		if(visibal==1){
			sleepRl.setVisibility(View.VISIBLE);
		}else{
			sleepRl.setVisibility(View.GONE);
		}
	}
	
	public void setSleepTimeRl(int visibal){
		if(visibal==1){
			sleepTimeRl.setVisibility(View.VISIBLE);
		}else{
			sleepTimeRl.setVisibility(View.GONE);
		}
	}
	
	public void setSterilizeRl(int visibal){
		if(visibal==1){
			sterilizeRl.setVisibility(View.VISIBLE);
		}else{
			sterilizeRl.setVisibility(View.GONE);
		}
	}
	
	public void setSterilizeTimeRl(int visibal){
		if(visibal==1){
			sterilizeTimeRl.setVisibility(View.VISIBLE);
		}else{
			sterilizeTimeRl.setVisibility(View.GONE);
		}
	}
	
	public void setLightRl(int visibal){
		if(visibal==1){
			lightRl.setVisibility(View.VISIBLE);
		}else{
			lightRl.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Text setters replace the label with the given string as is; null shows an empty label.
	 */
	public void setAnionTv(String t){
		anionTv.setText(t);
	}
	
	public void setPlasmaTv(String t){
		plasmaTv.setText(t);
	}
	
	public void setFliterTv(String t){
		fliterTv.setText(t);
	}
	
	public void setFliterResetTv(String t){
		fliterResetTv.setText(t);
	}
	
	public void setSleepTv(String t){
		sleepTv.setText(t);
	}
	
	public void setSleepTimeTv(String t){
		sleepTimeTv.setText(t);
	}
	
	public void setSterilizeTv(String t){
		sterilizeTv.setText(t);
	}
	
	public void setSterilizeTimeTv(String t){
		sterilizeTimeTv.setText(t);
	}
	
	/**
	 * The int is turned into a String first because TextView.setText(int) would treat it as a
	 * string resource id; for example 80 is shown as "80".
	 */
	public void setLightTv(int light){
		lightTv.setText(String.valueOf(light));
	}
	
	/**
	 * 1 selects the open drawable and every other value the close drawable; setPlasmaIb and
	 * setFliterIb follow the same rule.
	 */
	public void setAnionIb(int state){
		if(state==1){
			anionIb.setBackgroundResource(R.drawable.open);
		}else{
			anionIb.setBackgroundResource(R.drawable.close);
		}
	}
	
	public void setPlasmaIb(int state){
		if(state==1){
			plasmaIb.setBackgroundResource(R.drawable.open);
		}else{
			plasmaIb.setBackgroundResource(R.drawable.close);
		}
	}
	
	public void setFliterIb(int state){
		if(state==1){
			fliterIb.setBackgroundResource(R.drawable.open);
		}else{
			fliterIb.setBackgroundResource(R.drawable.close);
		}
	}
	
}
