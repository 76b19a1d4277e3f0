/*
 * Sends feedback in the background. Before sending it shows a non-cancelable progress dialog, then
 * gathers the user text with app and device details and passes them to FeedbackSender. Afterwards
 * it swaps the progress dialog for a success or failure dialog. The activity is held weakly and
 * can be replaced through setActivity, so the task survives a recreated screen.
 */
package com.welvelix.quicktouch.more;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.welvelix.common.AppBuildInfo;
import com.welvelix.common.FeedbackData;
import com.welvelix.common.FeedbackSender;
import com.welvelix.quicktouch.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

final class SendFeedbackTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Weak so that a running task does not keep a destroyed activity in memory.
	 */
	WeakReference<FragmentActivity> activityRef;

	SendFeedbackTask(FragmentActivity activity) {
		activityRef = new WeakReference<FragmentActivity>(activity);
	}

	/**
	 * Called from FeedbackActivity.onRestoreInstanceState to rebind to the new instance.
	 */
	final void setActivity(FragmentActivity activity) {
		activityRef = new WeakReference<FragmentActivity>(activity);
	}

	@Override
	protected final void onPreExecute() {
		FragmentActivity activity = activityRef.get();
		if (activity != null) {
			// The tag must match the lookup in onPostExecute, or the progress dialog is never
			// removed.
			SendingDataDialog.newInstance().show(activity.getSupportFragmentManager(), "sendingDataDialog");
		}
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		// Expects params as content, email, name, the order SubmitFeedbackClickListener passes
		// them in.
		return sendFeedback(params);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		// If the activity is gone, no result is shown at all.
		FragmentActivity activity = activityRef.get();
		if (activity != null) {
			try {
				// 移除正在发送提示
				DialogFragment sendingDataDialog = (DialogFragment) activity.getSupportFragmentManager()
						.findFragmentByTag("sendingDataDialog");
				if (sendingDataDialog != null) {
					sendingDataDialog.dismiss();
				}
				if (result) {
					FeedbackSucceededDialog.newInstance().show(activity.getSupportFragmentManager(),
							"feedbackSucceededDialog");
				} else {
					FeedbackFailedDialog.newInstance().show(activity.getSupportFragmentManager(), "feedbackFailedDialog");
				}
			} catch (IllegalStateException ignore) {
				activity.finish();
				// 根据结果显示提示
				if (result) {
					Toast.makeText(activity,
							activity.getString(R.string.dialog_content_feedback_succeeded),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.dialog_content_feedback_failed),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private Boolean sendFeedback(String... params) {
		Boolean sendResult;
		// A collected activity counts as a failed send.
		FragmentActivity activity = activityRef.get();
		if (activity == null) {
			sendResult = false;
		} else {
			FeedbackData mail = new FeedbackData();
			mail.appName = activity.getString(R.string.internal_app_name);
			String versionString = "";
			try {
				versionString = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
						0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				FeedbackActivity.logger.error(e.getMessage());
			}
			// Version name plus build suffix. If the lookup fails it is only the suffix, and the
			// error is logged.
			mail.appVersion = versionString + AppBuildInfo.getVersionSuffix();

			// Index order is content, email, name; a shorter array would throw here.
			mail.content = params[0];
			mail.email = params[1];
			mail.userName = params[2];
			mail.region = Locale.getDefault().getCountry();
			mail.model = android.os.Build.MODEL;
			mail.osVersion = android.os.Build.VERSION.RELEASE;

			FeedbackSender sender = new FeedbackSender(activity);
			sender.setFeedback(mail);
			sendResult = sender.send();
		}
		return sendResult;
	}

}
