/*
 * Builds a swipeable first-use guide from one page layout, inflated once per page and filled with
 * its own image, title and description. Artwork, and for the search page also the text, switches
 * on whether the device has a navigation bar. The adapter, page-change listener and next-button
 * listener are all built with this activity, and the package-visible fields pageViews,
 * pageIndicators, guidePager and nextButton are in their reach. finishGuide closes the guide and,
 * unless the launch intent asked for help mode, opens MainActivity afterwards.
 */
package com.welvelix.quicktouch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.FeatureChecker;
import com.welvelix.common.a.ForegroundTrackingActivity;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.R;

import java.util.ArrayList;

/**
 * Onboarding pager. It has four pages, or five when isSearchExpandSupported() is true, and one indicator per
 * page is built to match that count.
 */
public class AppGuideActivity extends ForegroundTrackingActivity {

	/**
	 * Set in onCreate from the application context; its isSearchExpandSupported() result decides
	 * whether the search page is added.
	 */
	private HomeSearchLauncher launcherHelper = null;
	ImageView[] pageIndicators;
	ViewPager guidePager;
	Button nextButton;
	ArrayList<ViewGroup> pageViews;
	private ViewGroup indicatorContainer;
	/**
	 * Read by finishGuide; it stays true unless the launch intent carries the guide_mode extra
	 * with the help value.
	 */
	boolean returnToMain = true;

	private View.OnClickListener nextClickListener = new AppGuideNextClickListener(
			this);

	/**
	 * Intent extra key and the one value of it that turns off the return to MainActivity.
	 */
	private static final String GUIDE_MODE = "guide_mode";
	private static final String GUIDE_MODE_HELP = "guide_mode_help";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launcherHelper = HomeSearchLauncher.getInstance(getApplicationContext());

		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_first_use_expirience);
		Intent intent = getIntent();
		// With no extras at all, returnToMain keeps its default of true.
		if (intent.getExtras() != null) {
			String mode = intent.getStringExtra(GUIDE_MODE);
			if (mode.equals(GUIDE_MODE_HELP)) {
				returnToMain = false;
			} else {
				returnToMain = true;
			}
		}

		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<ViewGroup>();

		// Pages are inflated with a null parent, so the layout root's XML layout params are not
		// applied and the view is not yet attached anywhere; they are only kept in pageViews.
		ViewGroup introductionPage = (ViewGroup) inflater.inflate(
				R.layout.first_use_page, null);
		((ImageView) introductionPage.findViewById(R.id.pageImage))
				.setImageResource(R.drawable.feature_welcome);
		((TextView) introductionPage.findViewById(R.id.guidePageTitle))
				.setText(R.string.navigation_first_intro_title);
		((TextView) introductionPage.findViewById(R.id.guidePageDesc))
				.setText(R.string.text_intro_app);

		pageViews.add(introductionPage);

		ViewGroup swipFeaturePage = (ViewGroup) inflater.inflate(
				R.layout.first_use_page, null);
		ImageView swipImage = (ImageView) swipFeaturePage
				.findViewById(R.id.pageImage);
		// Devices without a navigation bar get the alternate artwork; title and description are
		// the same either way.
		if (FeatureChecker.hasNavigationBar(this)) {
			swipImage.setImageResource(R.drawable.feature_swipe_up);
		} else {
			swipImage.setImageResource(R.drawable.feature_swipe_up_no_bar);
		}
		((TextView) swipFeaturePage.findViewById(R.id.guidePageTitle))
				.setText(R.string.text_title_feature1);
		((TextView) swipFeaturePage.findViewById(R.id.guidePageDesc))
				.setText(R.string.text_description_feature1);

		pageViews.add(swipFeaturePage);

		ViewGroup doubleFeaturePage = (ViewGroup) inflater.inflate(
				R.layout.first_use_page, null);
		ImageView doubleImage = (ImageView) doubleFeaturePage
				.findViewById(R.id.pageImage);
		doubleImage.setImageResource(R.drawable.feature_double_home);
		if (FeatureChecker.hasNavigationBar(this)) {
			doubleImage.setImageResource(R.drawable.feature_double_home);
		} else {
			doubleImage
					.setImageResource(R.drawable.feature_double_home_no_bar);
		}
		((TextView) doubleFeaturePage.findViewById(R.id.guidePageTitle))
				.setText(R.string.text_title_feature2);
		((TextView) doubleFeaturePage.findViewById(R.id.guidePageDesc))
				.setText(R.string.text_description_feature2);

		pageViews.add(doubleFeaturePage);

		// Optional page inserted before the app-launch page, so the app-launch page is at index 4
		// when this runs and index 3 when it does not.
		if (launcherHelper.isSearchExpandSupported()) {
			ViewGroup searchAssistFeaturePage = (ViewGroup) inflater.inflate(
					R.layout.first_use_page, null);
			ImageView searchAssistImage = (ImageView) searchAssistFeaturePage
					.findViewById(R.id.pageImage);
			searchAssistImage
					.setImageResource(R.drawable.feature_search_assist_expand_sample);
			// Unlike the other pages, this branch also swaps the title and description for their
			// no-bar strings.
			if (FeatureChecker.hasNavigationBar(this)) {
				searchAssistImage
						.setImageResource(R.drawable.feature_search_assist_expand_sample);
				((TextView) searchAssistFeaturePage
						.findViewById(R.id.guidePageTitle))
						.setText(R.string.text_title_feature3);
				((TextView) searchAssistFeaturePage
						.findViewById(R.id.guidePageDesc))
						.setText(R.string.text_description_feature3);
			} else {
				searchAssistImage
						.setImageResource(R.drawable.feature_search_assist_expand_sample_no_bar);
				((TextView) searchAssistFeaturePage
						.findViewById(R.id.guidePageTitle))
						.setText(R.string.text_title_feature3_no_bar);
				((TextView) searchAssistFeaturePage
						.findViewById(R.id.guidePageDesc))
						.setText(R.string.text_description_feature3_no_bar);
			}

			pageViews.add(searchAssistFeaturePage);
		}

		ViewGroup appLaunchFeaturePage = (ViewGroup) inflater.inflate(
				R.layout.first_use_page, null);
		((ImageView) appLaunchFeaturePage.findViewById(R.id.pageImage))
				.setImageResource(R.drawable.feature_app_launch);
		((TextView) appLaunchFeaturePage.findViewById(R.id.guidePageTitle))
				.setText(R.string.text_title_feature4);
		((TextView) appLaunchFeaturePage.findViewById(R.id.guidePageDesc))
				.setText(R.string.text_description_feature4);

		pageViews.add(appLaunchFeaturePage);

		// coordinate all views
		pageIndicators = new ImageView[pageViews.size()];
		indicatorContainer = (ViewGroup) findViewById(R.id.viewGroup);

		guidePager = (ViewPager) findViewById(R.id.guidePages);

		// One indicator per page: width FILL_PARENT with weight 1 splits the container evenly,
		// e.g. five pages give each a fifth, and the height of 20 is in pixels.
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, 20);

			params.weight = 1;
			imageView.setLayoutParams(params);
			pageIndicators[i] = imageView;
			// The pager opens on page 0, so only the first indicator starts with the selected
			// drawable.
			if (i == 0) {
				pageIndicators[i]
						.setBackgroundResource(R.drawable.pager_indicator_select);
			} else {
				pageIndicators[i]
						.setBackgroundResource(R.drawable.page_indicator_default);
			}

			indicatorContainer.addView(pageIndicators[i]);
		}

		// Attached only after pageViews and pageIndicators are filled, so the page count is
		// settled by the time the pager and listener are connected.
		guidePager.setAdapter(new AppGuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new AppGuidePageChangeListener(this));
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(nextClickListener);
	}

	/**
	 * Closes the guide; in the default mode it then starts MainActivity in a new task with the
	 * zoom transition, and a fade transition is requested at the end in both modes.
	 */
	final void finishGuide() {
		finish();
		if (returnToMain) {
			Intent intent = new Intent(AppGuideActivity.this,
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Only the superclass behaviour runs; the activity keeps no extra state of its own here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outStates) {
		super.onSaveInstanceState(outStates);
	}

}
