/*
 * Runs as a long-lived service that attaches a hidden touch bar and a bottom control panel to the
 * window and keeps their toggles in step with system state. Panel construction follows a fixed
 * order: setupPages creates the toggle slots, bindShortcuts fills them and registers toggles in
 * actionMap, and refreshActions refreshes every registered toggle. reloadPanel repeats that order
 * after discarding the old panel. ActionReceiver, SettingsObserver and the async tasks call back
 * into this class and share actionMap, the panels and orientation. Receivers, the settings
 * observer and the worker thread are set up in onCreate and released in onDestroy.
 */
package com.welvelix.quicktouch.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welvelix.common.ScreenUtils;
import com.welvelix.common.widget.viewpager.VerticalViewPager;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.toggle.AppShortcutToggle;
import com.welvelix.quicktouch.toggle.FlashlightToggle;
import com.welvelix.quicktouch.toggle.RingerModeToggle;
import com.welvelix.quicktouch.toggle.ToggleFactory;
import com.welvelix.quicktouch.toggle.ToggleItem;
import com.welvelix.quicktouch.ui.MainActivity;
import com.welvelix.quicktouch.ui2.BrightnessUtils;
import com.welvelix.quicktouch.widget.BottomControlPanel;
import com.welvelix.quicktouch.widget.ExpandablePanel;
import com.welvelix.quicktouch.widget.ExpandablePanelListener;
import com.welvelix.quicktouch.widget.HiddenTouchBar;
import com.welvelix.watchdog.WatchDogService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FloatTouchService extends Service implements View.OnClickListener, View.OnLongClickListener {
	
	static final com.welvelix.common.Logger log = new com.welvelix.common.Logger(FloatTouchService.class.getSimpleName());
	Context context;
	/**
	 * Maps a toggle class's canonical name to its bound ToggleItem, so at most one toggle per
	 * class is reachable; binding the same class again replaces the earlier entry.
	 */
	Map actionMap = new HashMap();
	private ServiceBinder serviceBinder;
	NotificationManager notificationManager;
	/**
	 * Two instances of the same receiver type are registered with different filters in onCreate,
	 * because the package filter needs a data scheme.
	 */
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);
	private BroadcastReceiver packageReceiver = new ActionReceiver(this);
	/**
	 * Holds the page roots and the flat list of toggle slots across all pages, in page order;
	 * setupPages replaces both on every build.
	 */
	ArrayList pages = new ArrayList<ViewGroup>();
	List toggleViews = new ArrayList<View>();
	HiddenTouchBar floatPanel;
	ExpandablePanel settingPanel;
	/**
	 * Orientation at the last recorded build, which ActionReceiver compares on configuration
	 * changes.
	 */
	int orientation;
	ImageView[] indicators;
	private ExpandablePanelListener panelListener = new ExpandStateCallback(this);
	android.view.View.OnClickListener shortcut4Listener = new LaunchAppClickListener(this);
	android.view.View.OnClickListener settingsClickListener = new OpenMainClickListener(this);
	android.view.View.OnClickListener lockScreenClickListener = new LockScreenClickListener(this);
	android.view.View.OnClickListener moreClickListener = new SystemTogglesClickListener(this);
	android.view.View.OnClickListener searchClickListener = new AppSearchClickListener(this);
	android.view.View.OnClickListener shortcut2Listener = new MapClickListener(this);
	android.view.View.OnClickListener shortcut5Listener = new SettingsClickListener(this);
	android.view.View.OnClickListener shortcut3Listener = new TagActionClickListener(this);
	android.view.View.OnClickListener toggleClickListener = new TagResultClickListener(this);
	private ServiceHandler workerHandler;
	private SettingsObserver settingsObserver;

	/**
	 * Builds an ongoing notification that opens MainActivity and posts it under id 20130818.
	 * onCreate passes the same id to startForeground, so both refer to one notification slot.
	 */
	private Notification buildNotification(int tickerResId) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Resources res = getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_notification_arraw);
		builder.setContentTitle(res.getString(R.string.app_name));
		builder.setContentText(res.getString(R.string.notification_content_running));
		builder = builder.setTicker(res.getString(tickerResId)).setWhen(System.currentTimeMillis());
		builder.setContentIntent(pendingIntent);
		builder.setOngoing(true);
		Notification notification = builder.getNotification();
		notificationManager.notify(20130818, notification);
		return notification;
	}

	/**
	 * Tags the icon with its toggle so the shared toggleClickListener can reach it, and registers
	 * the toggle in actionMap so broadcasts and refreshes find it.
	 */
	private void bindToggle(ImageView imageview, ToggleItem toggleitem) {
		imageview.setTag(toggleitem);
		imageview.setOnClickListener(toggleClickListener);
		Class toggleClass = toggleitem.getClass();
		String s = toggleClass.getCanonicalName();
		actionMap.put(s, toggleitem);
	}

	/**
	 * 设置panel的背景
	 */
	synchronized void setPanelBackground(boolean flag) {
		if (floatPanel != null) {
			floatPanel.setShowBg(flag);
			floatPanel.updateLayout();
		}
	}

	/**
	 * 高亮当前页的指示点
	 */
	void focusIndicator(int position) {
		// Every dot is reset first, so at most one stays focused; a position at or beyond the dot
		// count leaves all of them unfocused.
		for (ImageView indicator : indicators) {
			indicator.setImageResource(R.drawable.viewpager_indicator_unfocus);
		}
		if (position < indicators.length) {
			indicators[position].setImageResource(R.drawable.viewpager_indicator_focus);
		}
	}

	synchronized void setHotspotPanelState(boolean flag) {
		if (floatPanel != null) {
			floatPanel.setShowBg(flag);
			floatPanel.setHotspotCfg(flag);
			floatPanel.updateLayout();
		}
	}

	private void setupPages() {
		
		ViewGroup vp = (ViewGroup) ((LinearLayout) settingPanel.getPanelView().findViewById(
				R.id.setting_panel)).findViewById(
						R.id.system_toggles_setting_viewpager);
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		int pageLayout;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			pageLayout = R.layout.system_toggle_panel_page;
		else
			pageLayout = R.layout.system_toggle_panel_page_landscape;
		pages = new ArrayList<ViewGroup>();
		toggleViews = new ArrayList<View>();
		// Two copies of one page layout are inflated, and every child becomes a hidden toggle
		// slot. With N children per page, toggleViews holds 2N slots, with page one at indices 0
		// to N-1.
		ViewGroup cv = (ViewGroup) layoutinflater.inflate(pageLayout, null);
		pages.add(cv);
		int count = cv.getChildCount();
		for (int i = 0; i <count; i++){
			View v = cv.getChildAt(i);
			v.setVisibility(View.INVISIBLE);
			toggleViews.add(v);//第一页置换出的icon
		}
		cv = (ViewGroup) layoutinflater.inflate(pageLayout, null);
		pages.add(cv);
		count = cv.getChildCount();
		for (int i = 0; i <count; i++){
			View v = cv.getChildAt(i);
			v.setVisibility(View.INVISIBLE);
			toggleViews.add(v);//第二页置换出的icon
		}
		
		// The pager view's class decides which adapter and page listener are attached; any view
		// that is not a ViewPager is cast to VerticalViewPager.
		if (vp instanceof ViewPager){
			ViewPager viewpager = (ViewPager)vp;
			viewpager.setAdapter(new FloatPagerAdapter(this));
			viewpager.setOnPageChangeListener(new PageChangeListener(this));
		} else {
			VerticalViewPager viewpager = (VerticalViewPager)vp;
			viewpager.setAdapter(new VerticalPagerAdapter(this));
			viewpager.setOnPageChangeListener(new VerticalPageChangeListener(this));
		}
		// Must run after pages is filled, since it creates one indicator per page.
		setupIndicators();
	}
	
	private void setupIndicators() {
		LinearLayout llindicators = (LinearLayout) ((LinearLayout) settingPanel.getPanelView().findViewById(
				R.id.setting_panel)).findViewById(
				R.id.ll_indicators);
		
		// Creates one 6dp square dot per page, with 2dp margins on each side; all dots share one
		// LayoutParams object, and the first page starts focused.
		indicators = new ImageView[pages.size()];
		int dpSize = ScreenUtils.dpToPx(context, 6);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(dpSize, dpSize);
		lparams.rightMargin = lparams.leftMargin = ScreenUtils.dpToPx(context, 2);
		for (int i=0; i<pages.size(); i++) {
			ImageView vi = new ImageView(context);
			vi.setLayoutParams(lparams);
			if (i == 0)
				vi.setImageResource(R.drawable.viewpager_indicator_focus);
			else
				vi.setImageResource(R.drawable.viewpager_indicator_unfocus);
			llindicators.addView(vi);
			indicators[i] = vi;
		}

	}

	private void bindShortcuts() {
		List orgtoggles = toggleViews;
		int len = orgtoggles.size();
		HomeSearchLauncher hs = HomeSearchLauncher.getInstance(context);
		List<Integer> toggles = hs.getSortedIds();
		// Fills slots in sorted order up to the shorter of the id list and the slot list; ids
		// beyond the slot count get no slot.
		for (int i = 0; i < toggles.size() && i < len; i++) {
			Integer toggleId = toggles.get(i);
			View vw = (View) orgtoggles.get(i);
			vw.setVisibility(View.VISIBLE);
			ImageView iv = (ImageView) vw.findViewById(R.id.toggle_action_common);
			iv.setImageResource(ToggleFactory.iconResource(toggleId));
			ToggleItem itm = ToggleFactory.createToggle(toggleId, iv);
			bindToggle(iv, itm);
		}

		// With fewer than 12 ids, the slot right after the last toggle becomes a more button. For
		// example, 5 ids fill slots 0 to 4, slot 5 gets the button, and later slots stay
		// invisible. The button is skipped when no free slot remains.
		if (toggles.size() < 12) {
			int j = toggles.size();
			if (j < len) {
				View vw = (View) orgtoggles.get(j);
				vw.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) vw.findViewById(R.id.toggle_action_common);
				iv.setImageResource(R.drawable.selector_ic_toggle_more);
				iv.setOnClickListener(moreClickListener);
			}
		}
		((ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_quicktouch_setting))
				.setOnClickListener(settingsClickListener);

		// The listener is set in every case, but the icon is shown only when the screen-lock
		// preference is on; refreshLockScreen repeats this check later.
		ImageView iv = (ImageView) settingPanel.getPanelView().findViewById(
		 R.id.shortcut_lock_screen);
		iv.setOnClickListener(lockScreenClickListener);
		if (QuickTouchPrefs.getToggleScreenLockEnabled(context)) {
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(lockScreenClickListener);
		} else
			iv.setVisibility(View.GONE);

		((ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_search))
				.setOnClickListener(searchClickListener);
		
		iv = (ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_1);
		// Binding through bindToggle puts the flashlight toggle in actionMap, so it is refreshed
		// and its selected state synced like the paged toggles.
		ToggleItem itm = new FlashlightToggle(iv);
		bindToggle(iv, itm);
		
		SeekBar screenlightness = (SeekBar) settingPanel.getPanelView().findViewById(R.id.sb_screenlightness);
		final CheckBox autobrightness = (CheckBox) settingPanel.getPanelView().findViewById(R.id.cb_auto_screen_brightness);
		final View autobrightnessTR = settingPanel.getPanelView().findViewById(R.id.rl_auto_screen_brightness);
		boolean isautobrightness = BrightnessUtils.isAutoBrightness(getApplicationContext());
		autobrightness.setChecked(isautobrightness);
		// In auto mode the slider is disabled, and the brightness and volume row is dimmed to half
		// opacity by a zero-length animation that keeps its end state.
		if (isautobrightness) {
			screenlightness.setEnabled(false);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			settingPanel.getPanelView().findViewById(R.id.ll_screen_brightness_volume).setAnimation(alphaAnimation);
		}
		autobrightnessTR.setOnClickListener(new BrightnessToggleListener(this, autobrightness, screenlightness));
		int brightness = BrightnessUtils.getBrightness(context);
		// The slider is offset by brightnessStep: its range is 0 to maxBrightness minus the step,
		// and its progress is brightness minus the step. Brightness is first clamped up to the
		// step, so progress cannot go negative; with a step of 10, a brightness of 4 shows as
		// progress 0.
		if (brightness < BrightnessUtils.brightnessStep)
			brightness = BrightnessUtils.brightnessStep;
		screenlightness.setMax(BrightnessUtils.maxBrightness - BrightnessUtils.brightnessStep);
		screenlightness.setProgress(brightness - BrightnessUtils.brightnessStep);
		screenlightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		
		SeekBar audiobar = (SeekBar) settingPanel.getPanelView().findViewById(R.id.sb_audio);
		final AudioManager audiomanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		// The volume slider tracks the music stream and uses its raw index range from
		// AudioManager.
		int maxvolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	   	int curvolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

		audiobar.setMax(maxvolume);
		audiobar.setProgress(curvolume);
		audiobar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		
		((ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_2))
				.setOnClickListener(shortcut2Listener);
		iv = (ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_3);
		// This instance is tagged for its click listener but not added to actionMap, so
		// refreshActions and SelectedStateTask do not reach it.
		AppShortcutToggle shortcut = new AppShortcutToggle(iv);
		iv.setTag(shortcut);
		iv.setOnClickListener(shortcut3Listener);

		((ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_4))
				.setOnClickListener(shortcut4Listener);
		((ImageView) settingPanel.getPanelView().findViewById(R.id.shortcut_5))
				.setOnClickListener(shortcut5Listener);
	}

    private void refreshActions()
    {
        String s;
        // The for-update clause does the work: the body reads the next key into s, then the update
        // refreshes the toggle stored under it. Every value is cast to ToggleItem, so this relies
        // on actionMap holding only toggles.
        for(Iterator iterator = actionMap.keySet().iterator(); iterator.hasNext(); (( ToggleItem)actionMap.get(s)).refresh(getApplicationContext()))
            s = (String)iterator.next();

    }

    Notification buildStudioNotification() {
        return buildNotification(R.string.notification_tikertext_studio);
    }

    /**
     * Repeats onCreate's panel steps in the same order after removing the old panel window.
     * actionMap keeps its entries, and each rebind replaces the entry for its class.
     */
    final void reloadPanel() {
    	settingPanel.removePanel();
        settingPanel = new BottomControlPanel(getApplicationContext());
        setupPages();
        settingPanel.setListener(panelListener);
        bindShortcuts();
        refreshActions();
    }

    /**
     * 根据当前的音量来同步
     */
    public final void refreshVolume(Context context) 
    {
    	SeekBar sb = null;
    		// Resyncs the slider after an outside volume change, reading the music stream through
    		// the given context.
    		sb = (SeekBar) settingPanel.getPanelView().findViewById(R.id.sb_audio);
    	AudioManager audiomanager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	int max = audiomanager.getStreamMaxVolume( AudioManager.STREAM_MUSIC);
       	int cur = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	sb.setMax(max);
    	sb.setProgress(cur);
    	// Also refreshes the ringer toggle, if one is bound, so its icon matches the system after
    	// a volume change.
    	RingerModeToggle rmt = (RingerModeToggle) actionMap.get(RingerModeToggle.class.getCanonicalName());
    	if (rmt != null) {//同步系统
    		if (rmt instanceof RingerModeToggle)
    			rmt.refresh(this.context);
    	}
	}

    /**
     * Runs for TOOLS_TOGGLES_CONFIG_CHANGED and repeats bindShortcuts' preference check on the
     * current panel without rebuilding it.
     */
    final void refreshLockScreen() {
    	ImageView iv = (ImageView) settingPanel.getPanelView()
				.findViewById(R.id.shortcut_lock_screen);
    	if (QuickTouchPrefs.getToggleScreenLockEnabled(context)) {
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(lockScreenClickListener);
		} else
			iv.setVisibility(View.GONE);
    }

	public final void refreshBrightness(Context context) {
    	SeekBar sb = null;
    	sb = (SeekBar) settingPanel.getPanelView().findViewById(R.id.sb_screenlightness);
    	CheckBox autobrightness = (CheckBox) settingPanel.getPanelView().findViewById(R.id.cb_auto_screen_brightness);
    	
    	// Brings the checkbox, slider, panel window brightness and dimmed row in line with the
    	// system's auto-brightness setting and level.
    	boolean isautobrightness = BrightnessUtils.isAutoBrightness(context);
		autobrightness.setChecked(isautobrightness);
    	int brightness = BrightnessUtils.getBrightness(context);
		if (brightness < BrightnessUtils.brightnessStep)
			brightness = BrightnessUtils.brightnessStep;
		if (isautobrightness) {
			sb.setEnabled(false);
			// In auto mode the window gets -1 instead of a level and the row is dimmed. In manual
			// mode the clamped level is applied and the dimming is removed.
			BrightnessUtils.setWindowBrightness(context, settingPanel.getPanelView(), settingPanel.getLayoutParams(), -1);
			AlphaAnimation alphaAnimation = new AlphaAnimation(5, 0.5f);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			settingPanel.getPanelView().findViewById(R.id.ll_screen_brightness_volume).startAnimation(alphaAnimation);
		} else {
			sb.setEnabled(true);
			BrightnessUtils.setWindowBrightness(context, settingPanel.getPanelView(), settingPanel.getLayoutParams(), brightness);
			settingPanel.getPanelView().findViewById(R.id.ll_screen_brightness_volume).clearAnimation();
		}
		// Progress is set last, with the same step offset and clamp as in bindShortcuts.
		sb.setProgress(brightness - BrightnessUtils.brightnessStep);
    }

    
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the ServiceBinder is only used internally by onStartCommand.
		return null;
	}


	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
		log.info("onCreate");
		serviceBinder = new ServiceBinder(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		QuickTouchPrefs.getControlPanelLocation(getApplicationContext());
		floatPanel = new HiddenTouchBar(getApplicationContext());
		floatPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		floatPanel.attachToWindow();

		floatPanel.setOnTouchListener(new TouchHandler(this));
		
		// Builds the panel in the same order as reloadPanel: slots, listener, shortcuts, then a
		// refresh of every bound toggle.
		settingPanel = new BottomControlPanel(getApplicationContext());
		
		setupPages();

		settingPanel.setListener(panelListener);
		bindShortcuts();
		refreshActions();
        // Recorded after the panel is built, so ActionReceiver can tell an orientation change from
        // other configuration changes.
        orientation = getResources().getConfiguration().orientation;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.AIRPLANE_MODE");
		intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentfilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.ENTER_MAIN_ACTIVITY");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.EXIT_MAIN_ACTIVITY");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.ENTER_HOTSPOT_ACTIVITY");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.EXIT_HOTSPOT_ACTIVITY");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.PANEL_EXPANDED");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL");
		intentfilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		intentfilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.SYSTEM_TOGGLES_CONFIG_CHANGED");
		intentfilter.addAction("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED");
		registerReceiver(actionReceiver, intentfilter);
		IntentFilter packageintentfilter = new IntentFilter();
		packageintentfilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageintentfilter.addAction("android.intent.action.PACKAGE_CHANGED");
		packageintentfilter.addAction("android.intent.action.PACKAGE_REPLACED");
		packageintentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, so the filter must declare that scheme or it
		// matches none of them; this is why a second receiver and filter are used.
		packageintentfilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageintentfilter);
		// Settings changes are observed on a background-priority HandlerThread, so their callbacks
		// do not run on the main thread; onDestroy quits its looper.
		HandlerThread handlerthread = new HandlerThread("FloatTouchService",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerthread.start();
		Looper looper = handlerthread.getLooper();
		workerHandler = new ServiceHandler(this, looper);
		settingsObserver = new SettingsObserver(this, workerHandler);
		// Passing true also reports changes to URIs beneath Settings.System, not only to the base
		// URI.
		getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
		
		Notification notification = null;
		// The service goes foreground only when the notification-bar preference is on.
		if (QuickTouchPrefs.getShowNotificationBar(this)) {
			notification = buildNotification(R.string.notification_tikertext_starting);
		}
		if (notification != null)
			startForeground(20130818, notification);
		new PreloadTask(this).execute();
		WatchDogService.startWatchDogService(context);
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate: removes both windows, unregisters both receivers and the observer, and
		// quits the looper, which ends the worker thread.
		super.onDestroy();
		settingPanel.removePanel();
		floatPanel.detachFromWindow();
		unregisterReceiver(actionReceiver);
		unregisterReceiver(packageReceiver);
		getContentResolver().unregisterContentObserver(settingsObserver);
		workerHandler.getLooper().quit();
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY lets the system restart the service with a null intent, which this check
        // skips.
        if(intent != null && serviceBinder != null)
        {
        	
        	// The ENTER_MAIN_ACTIVITY extra takes precedence. Otherwise Action_KEY 1 shows the
        	// foreground notification, 2 removes it, and any other value, including the default
        	// -1, does nothing.
        	if (intent != null && intent.getBooleanExtra("ENTER_MAIN_ACTIVITY", false) && floatPanel != null) {
        		setPanelBackground(true);
        	} else {
        		switch(intent.getIntExtra("Action_KEY", -1))
                {
                case 1:
                    serviceBinder.showForegroundNotification();
                    break;

                case 2:
                    serviceBinder.removeForegroundNotification();
                    break;
                }
        	}
        }
        return START_STICKY;
    }

}
