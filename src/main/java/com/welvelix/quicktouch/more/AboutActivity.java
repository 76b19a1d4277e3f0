/*
 * Builds the About screen: a custom title bar whose logo button closes the screen, a version line,
 * and a two-item list for mailing the developers or opening the home page. List clicks go to
 * AboutItemClickListener, which tells the items apart by the ids 0 and 1 given here. Tapping the
 * about block opens a what's-new dialog, and a long press on it toggles logging.
 */
package com.welvelix.quicktouch.more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.AppBuildInfo;
import com.welvelix.common.a.ForegroundTrackingActivity;
import com.welvelix.common.thinklist.OnThinkItemClickListener;
import com.welvelix.common.thinklist.ThinkList;
import com.welvelix.common.thinklist.ThinkListAdapter;
import com.welvelix.common.thinklist.ThinkListItem;
import com.welvelix.common.thinklist.ThinkListTextOperationItem;
import com.welvelix.quicktouch.R;

import java.util.LinkedList;
import java.util.List;

public class AboutActivity extends ForegroundTrackingActivity {
	/**
	 * One listener is shared by both list items and dispatches on each item's id.
	 */
	private OnThinkItemClickListener itemClickListener = new AboutItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);

		// 设置自定义标题
		// 左侧
		findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);

		// 左侧返回
		ImageButton logoBtn = (ImageButton) findViewById(R.id.th_iv_logo);
		logoBtn.setImageResource(R.drawable.title_button_back_select);
		logoBtn.setOnClickListener(new CloseAboutClickListener(this));

		// 中间文本
		TextView title = (TextView) findViewById(R.id.th_tv_title);
		title.setText(R.string.title_message_about);

		// 向版本号追加版本号的具体组成
		TextView version = (TextView) findViewById(R.id.tv_version);
		// Starts empty so that a failed package lookup still yields a label, just without a
		// version name.
		String versionString = "";
		try {
			versionString = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		// Appends to the label text from the layout; for a version name of 2.1 the result is the
		// layout text, a space, then "2.1" and the build suffix.
		version.setText(version.getText() + " " + versionString + AppBuildInfo.getVersionSuffix());

		List<ThinkListItem> items = new LinkedList<ThinkListItem>();
		// Id 0 must stay in step with the mail case in AboutItemClickListener.onItemClick.
		ThinkListTextOperationItem mailOperationItem = new ThinkListTextOperationItem(this, 0,
				getString(R.string.item_text_mail_us));
		mailOperationItem.setThinkItemClickListener(itemClickListener);
		applyListItemBackground(mailOperationItem);
		items.add(mailOperationItem);

		ThinkListTextOperationItem websiteOperationItem = new ThinkListTextOperationItem(this,
				1, getString(R.string.item_text_home_page));
		websiteOperationItem.setThinkItemClickListener(itemClickListener);
		applyListItemBackground(websiteOperationItem);
		items.add(websiteOperationItem);
		ThinkList thlv = (ThinkList) findViewById(R.id.tlv_about);
		ThinkListAdapter thAdapter = new ThinkListAdapter(items);

		thlv.setAdapter(thAdapter);

		TextView tvTitle = (TextView) findViewById(R.id.tv_app_name);
		tvTitle.setText(R.string.app_name);

		LinearLayout llAbout = (LinearLayout) findViewById(R.id.ll_about);
		llAbout.setClickable(true);
		// The click listener and the long-click listener on the same layout do not interfere,
		// because the long-click handler returns true and so consumes the press.
		llAbout.setOnClickListener(new WhatsNewClickListener(this));
		llAbout.setOnLongClickListener(new LogToggleLongClickListener(this));
	}

	/**
	 * Gives a list item the selectable holo background; a null item is skipped.
	 */
	private static void applyListItemBackground(ThinkListItem item) {
		if (item != null) {
			item.setListItemBgDrawableId(R.drawable.th_list_item_select_holo);
		}
	}
}
