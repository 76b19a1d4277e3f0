/*
 * Handles clicks on the About list by item id. Id 0 builds a mail intent with a prefilled subject
 * and a device-info footer and shows it through an app chooser. Id 1 opens the home page in a
 * viewer app, and any other id is ignored.
 */
package com.welvelix.quicktouch.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvelix.common.thinklist.OnThinkItemClickListener;
import com.welvelix.quicktouch.R;

import java.util.Locale;

final class AboutItemClickListener implements OnThinkItemClickListener {

	final AboutActivity activity;
	
	AboutItemClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onItemClick(int id) {
		switch (id) {
		case 0: /* email us */
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that send mail.
			mailIntent.setType("message/rfc822");
			mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
			// Stays empty if the lookup fails, which makes the subject "[name_]".
			String versionString = "";
			try {
				versionString = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException ignore) {
			}
			String appName = activity.getResources().getString(R.string.internal_app_name);
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + appName + "_" + versionString + "]");
			// Blank lines at the top leave room for the user's text above the footer. The locale
			// is written as country then language, for example "US_en".
			mailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n=======================" + "\nOS Version:"
					+ android.os.Build.VERSION.RELEASE + "\n Model:" + android.os.Build.MODEL + "\n Lan:" + Locale.getDefault().getCountry()
					+ "_" + Locale.getDefault().getLanguage() + "\n=======================");
			// A chooser is used so the user picks the mail app each time.
			activity.startActivity(Intent.createChooser(mailIntent, activity.getString(R.string.choose_mail_method_title)));
			break;
		case 1: /* website */
			Uri uri = Uri.parse("http://www.homepage.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
