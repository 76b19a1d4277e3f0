/*
 * Lets the user set where the hidden touch bar sits and how wide and tall it is. onCreate reads
 * the stored align type and the current bar size from QuickTouchPrefs and HiddenTouchBar, sets the
 * radio group and the two seek bars from them, and only then attaches the change listeners, so the
 * initial check and progress values are not reported as user changes. getAlignType and
 * notifyHiddenBarChanged are left for those listeners to call. onResume and onPause broadcast
 * enter and exit actions, so every time the screen comes to the front or leaves it,
 * ControlPanelService gets a matching pair.
 */
package com.welvelix.quicktouch.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.widget.HiddenTouchBar;

/**
 * 配置页面：修改自定义键的位置和大小
 *
 */
public class HotspotSettingActivity extends Activity {

	Context appContext;
	private RadioGroup alignGroup;
	SeekBar hiddenBarWidthSeekBar;
	SeekBar hiddenBarHeightSeekBar;
	
	/** Maps a checked radio button id to the hidden bar align type (0 left, 1 center, 2 right). */
	static int getAlignType(int checkedId) {
		// Only the left and right buttons are tested, so rb_center and any other id fall through
		// to 1 (center); rb_right gives 2, not 1.
		if (checkedId == R.id.rb_left) {
			return 0;
		}
		if (checkedId == R.id.rb_right) {
			return 2;
		}
		return 1;
	}
	
	public final void notifyHiddenBarChanged() {
		sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hotspot_setting);
		findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);
		
		ImageButton leftBtn = (ImageButton) findViewById(R.id.th_iv_logo);
        leftBtn.setImageResource(R.drawable.title_button_back_select);
        leftBtn.setOnClickListener(new HotspotSettingCloseListener(this));
        TextView titleTv = (TextView) findViewById(R.id.th_tv_title);
        titleTv.setText(R.string.setting_title_config_touch_style);
		alignGroup = (RadioGroup)findViewById(R.id.rg_align);
		hiddenBarWidthSeekBar = (SeekBar)findViewById(R.id.sb_hidden_bar_width);
		hiddenBarHeightSeekBar = (SeekBar)findViewById(R.id.sb_hidden_bar_height);
		
		int type = QuickTouchPrefs.getHiddenTouchBarAlignType(appContext);
		int rgCheckId = R.id.rb_center;
		// A stored type outside 0 to 2 matches no case and keeps the rb_center default chosen
		// above.
		switch(type) {
		case 0: rgCheckId = R.id.rb_left; break;
		case 1: rgCheckId = R.id.rb_center; break;
		case 2: rgCheckId = R.id.rb_right; break;
		}
		
		alignGroup.check(rgCheckId);
		alignGroup.setOnCheckedChangeListener(new HotspotModeChangeListener(this));
		
		float baseWidthPercent = HiddenTouchBar.getBaseWidthPercent();
		// The width slider shows how far the scaled size sits above the base width, as a fraction
		// of the extend range; for example base 0.1, extend 0.2 and scaled size 0.2 give 0.5, so
		// progress 50 of max 100, with the int cast dropping any fraction.
		float progressVal = (HiddenTouchBar.getScaledSize(getApplicationContext()) - baseWidthPercent) / HiddenTouchBar.getExtendWidthPercent();
		
		hiddenBarWidthSeekBar.setMax(100);
		hiddenBarWidthSeekBar.setProgress((int)(progressVal*100));
		hiddenBarWidthSeekBar.setOnSeekBarChangeListener(new HotspotWidthSeekListener(this));
		
		// The height slider stores an offset above the lowest bar height. For example, lowest 20,
		// highest 60 and bar height 35 give max 40 and progress 15.
		hiddenBarHeightSeekBar.setMax(HiddenTouchBar.getMaxBarHeight(appContext) - HiddenTouchBar.getMinBarHeight(appContext));
		hiddenBarHeightSeekBar.setProgress(HiddenTouchBar.getBarHeight(appContext) - HiddenTouchBar.getMinBarHeight(appContext));
		hiddenBarHeightSeekBar.setOnSeekBarChangeListener(new HotspotHeightSeekListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sent on every pause, not only on finish, so the service sees the exit even when another
		// app covers this screen.
		sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.EXIT_HOTSPOT_ACTIVITY")); // notify ControlPanelService via broadcast
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.ENTER_HOTSPOT_ACTIVITY")); // notify ControlPanelService via broadcast
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
