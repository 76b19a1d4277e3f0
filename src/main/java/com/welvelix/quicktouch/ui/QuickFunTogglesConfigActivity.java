/*
 * Settings screen with one toggle, the screen lock tool, which depends on device admin rights.
 * enableScreenLock turns the toggle on at once when PolicyAdminReceiver is already an active
 * admin; otherwise it asks the system for admin rights with request code 1, and onActivityResult
 * completes the switch only when that request returns RESULT_OK. disableScreenLock removes the
 * admin and clears the preference. PolicyAdminReceiver keeps the same preference in step when the
 * system reports the admin being turned on or off, including changes made outside this screen.
 * Each path that changes the preference broadcasts TOOLS_TOGGLES_CONFIG_CHANGED so
 * ControlPanelService can reload the toggles.
 */
package com.welvelix.quicktouch.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.Logger;
import com.welvelix.common.RetainedStateActivity;
import com.welvelix.common.thinklist.OnToggleButtonClickListener;
import com.welvelix.common.thinklist.ThinkListAdapter;
import com.welvelix.common.thinklist.ThinkListToggleItem;
import com.welvelix.common.thinklist.ThinkList;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 工具设置页面
 * 里面设置"锁屏"
 *
 */
public class QuickFunTogglesConfigActivity extends RetainedStateActivity {
	/**
	 * Static so the nested receiver, which has no activity instance, can log through it.
	 */
	static final Logger log = new Logger(QuickFunTogglesConfigActivity.class.getSimpleName());
	
	Context appContext;
	private ThinkListAdapter listAdapter = null;
	private Button feedbackButton;
	/**
	 * Built at field initialisation with this, before onCreate, and handed to the toggle item
	 * there.
	 */
	private OnToggleButtonClickListener toggleListener = new QuickFunTogglesItemListener(this);

	/** Enables the screen lock toggle, asking for device admin rights first if needed. */
	void enableScreenLock() {
		// The admin is identified by the nested receiver class; the same ComponentName is used
		// when checking, requesting and removing the rights.
		ComponentName adminName = new ComponentName(appContext, PolicyAdminReceiver.class);
		if (((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(adminName)) {
			QuickTouchPrefs.setToggleScreenLockEnabled(appContext, true);
			appContext.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED"));
			findViewById(R.id.tv_device_admin_description).setVisibility(View.VISIBLE);
		} else {
			String explanation = getResources().getString(R.string.request_permission_explanation);
			Intent addAdminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			addAdminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminName);
			addAdminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);
			// Request code 1 must match the check in onActivityResult; if the user declines, the
			// preference stays off and the toggle is not updated here.
			startActivityForResult(addAdminIntent, 1);
		}
	}

	/** Gives up the device admin rights and disables the screen lock toggle. */
	void disableScreenLock() {
		// After the removal the system also delivers onDisabled to PolicyAdminReceiver, which
		// clears the same preference again, so the two writes agree.
		ComponentName adminName = new ComponentName(appContext, PolicyAdminReceiver.class);
		((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(adminName);
		QuickTouchPrefs.setToggleScreenLockEnabled(getApplicationContext(), false);
		appContext.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED"));
		findViewById(R.id.tv_device_admin_description).setVisibility(View.GONE);
	}

	void openFeedbackPage() {
		Uri uri = Uri.parse("http://help.vendor.example/feedback/product/quicktouch?mod=forum&q=[Extension Tool]");
		// The URI is handed to whichever app answers ACTION_VIEW for it.
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled admin request, goes to the superclass unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// success
			QuickTouchPrefs.setToggleScreenLockEnabled(appContext, true);
			appContext.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED"));
			((ThinkListToggleItem) listAdapter.getItemById(0)).setToggleButtonEnabled(true);
			
			findViewById(R.id.tv_device_admin_description).setVisibility(View.VISIBLE);
			UninstallHelpDialogFragment dialogFragment = UninstallHelpDialogFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(dialogFragment, "howToUninstallDialog");
			// onActivityResult runs before the activity is resumed, when its state may already be
			// saved, so a plain commit could throw; this commit accepts losing the dialog instead.
			transaction.commitAllowingStateLoss();
			
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_extend_toggle_config);
		findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.th_iv_logo);
        leftBtn.setImageResource(R.drawable.title_button_back_select);
        leftBtn.setOnClickListener(new QuickFunTogglesCloseListener(this));

        TextView titleTv = (TextView) findViewById(R.id.th_tv_title);
        titleTv.setText(R.string.title_message_quick_toggle_config);
        
        feedbackButton = (Button) findViewById(R.id.btn_give_feedback);
        feedbackButton.setOnClickListener(new QuickFunTogglesFeedbackListener(this));

        List items = new LinkedList();
        
		boolean screenLockEnabled = QuickTouchPrefs.getToggleScreenLockEnabled(this);
		// Id 0 is the key onActivityResult uses with getItemById to switch this toggle on after
		// admin rights are granted.
		ThinkListToggleItem item = new ThinkListToggleItem(this, 0, getString(R.string.item_text_screen_lock), screenLockEnabled);
		item.setToggleButtonClickListener(toggleListener);
		item.setListItemBgDrawableId(R.drawable.th_list_item_select_holo);
		item.setPrefixIconDrawableId(R.drawable.ic_lock_phone_pressed);
		items.add(item);
        
        // The admin explanation text follows the stored preference at creation; enableScreenLock,
        // disableScreenLock and onActivityResult keep it in step afterwards.
        if (screenLockEnabled) {
        	findViewById(R.id.tv_device_admin_description).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.tv_device_admin_description).setVisibility(View.GONE);
        }
        
        ThinkList itemList = (ThinkList) findViewById(R.id.tlv_config);
        listAdapter = new ThinkListAdapter(items);
        itemList.setAdapter(listAdapter);
	}

	/**
	 * Static so the system can create the receiver without an activity; DeviceAdminReceiver
	 * requires API level 8, which the annotation states.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static class PolicyAdminReceiver extends DeviceAdminReceiver {

		@Override
		public void onDisabled(Context context, Intent intent) {
			// Runs when admin rights are withdrawn from anywhere, including system settings, so
			// the preference cannot stay on without the rights.
			QuickFunTogglesConfigActivity.log.info("==> DeviceAdmin Screen Lock.onDisable");
			QuickTouchPrefs.setToggleScreenLockEnabled(context, false);
			context.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED"));
		}

		@Override
		public void onEnabled(Context context, Intent intent) {
			// Mirrors onDisabled when the system grants the rights, so the preference is set even
			// if onActivityResult never runs.
			QuickFunTogglesConfigActivity.log.info("==> DeviceAdmin Screen Lock.onEnabled");
			QuickTouchPrefs.setToggleScreenLockEnabled(context, true);
			context.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED"));
		}
		
	}
}
