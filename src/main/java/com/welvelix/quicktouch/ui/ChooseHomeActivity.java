/*
 * Shows the installed home apps, other than this app, as a single-choice list with icons,
 * preselecting the one whose package matches the stored preference. Item clicks go to
 * ChooseHomeItemClickListener, and the save button goes to ChooseHomeActionListener, which is
 * built with this activity and can call saveHomeApp. Saving stores the package and activity names
 * in preferences, updates the application singleton and returns RESULT_OK, but only when the
 * chosen package differs from the stored one.
 */
package com.welvelix.quicktouch.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.thinklist.OnThinkItemClickListener;
import com.welvelix.common.thinklist.SingleChoiceAdapter;
import com.welvelix.common.thinklist.ThinkList;
import com.welvelix.common.thinklist.ThinkListSelectionItem;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

import java.util.LinkedList;
import java.util.List;

public class ChooseHomeActivity extends Activity {

	List appList = null;
	SingleChoiceAdapter appAdapter;

	private Context appContext;
	private String savedPackage;
	LaunchTarget selectedApp;

	/**
	 * Compares package names only, so choosing another activity of the stored package counts as no
	 * change; in that case the activity just finishes without setting a result.
	 */
	final void saveHomeApp() {
		if (selectedApp != null && !selectedApp.packageName.equals(savedPackage)) {
			MyApplication app = MyApplication.getInstance();
			if (app != null) {
				// The in-memory target is updated when the singleton exists; the preferences below
				// are written either way.
				app.setHomeTarget(selectedApp);
			}
			QuickTouchPrefs.setHomeAppPkgName(appContext, selectedApp.packageName);
			QuickTouchPrefs.setHomeAppActName(appContext, selectedApp.className);
			setResult(RESULT_OK);

			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.choose_home_app);

		findViewById(R.id.th_btn_title_left_button).setVisibility(
				View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(
				View.GONE);

		ImageButton closeButton = (ImageButton) findViewById(R.id.th_iv_logo);
		closeButton.setImageResource(R.drawable.title_button_back_select);
		closeButton.setOnClickListener(new ChooseHomeCloseListener(this));

		TextView titleText = (TextView) findViewById(R.id.th_tv_title);
		titleText.setText(R.string.title_choose_home_app);

		Button applyButton = (Button) findViewById(R.id.th_btn_title_right_button);
		findViewById(R.id.th_iv_title_right_splitter).setVisibility(View.GONE);
		applyButton.setVisibility(View.VISIBLE);
		applyButton.setText(R.string.btn_save);
		applyButton.setOnClickListener(new ChooseHomeActionListener(this));

		// The stored package is read once here and used both for preselection and by saveHomeApp
		// to spot a real change.
		savedPackage = QuickTouchPrefs.getHomeAppPkgName(appContext);
		appList = AppUtils.getHomeAppsExcludingSelf(appContext);
		// Index 0 is preselected when no entry matches, while selectedApp stays null in that case.
		int selectedIndex = 0;
		List thinkListItems = new LinkedList();
		for (int i = 0; i < appList.size(); i++) {
			LaunchTarget app = (LaunchTarget) appList.get(i);
			String appName = app.label;
			ThinkListSelectionItem choiceItem = new ThinkListSelectionItem(
					this, i, appName);
			// Each row gets the activity's own icon, or default_icon as the fallback passed in.
			choiceItem.setItemIcon(AppUtils.getActivityIcon(appContext, app.packageName,
					app.className,
					getResources().getDrawable(R.drawable.default_icon)));

			// If several entries share the stored package, the last one wins both selectedApp and
			// the index.
			if (savedPackage.equals(app.packageName)) {
				selectedApp = app;
				selectedIndex = i;
			}
			choiceItem.setThinkItemClickListener(itemClickListener);
			choiceItem.setListItemBgDrawableId(R.drawable.th_list_item_select_holo);

			thinkListItems.add(choiceItem);
		}
		ThinkList appListView = (ThinkList) findViewById(R.id.tlv_choose_app_name);
		appAdapter = new SingleChoiceAdapter(thinkListItems, selectedIndex);
		appListView.setAdapter(appAdapter);
	}

	/**
	 * Created at construction, so it is set before onCreate hands it to each row.
	 */
	private OnThinkItemClickListener itemClickListener = new ChooseHomeItemClickListener(
			this);
}
