/*
 * Hosts the feedback form with advice, email and name fields and a submit button.
 * SubmitFeedbackClickListener reads the fields, starts a SendFeedbackTask and stores it in
 * feedbackTask. The task is handed back through getRetainedObject and reattached in
 * onRestoreInstanceState, so a recreated activity still receives the result.
 */
package com.welvelix.quicktouch.more;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.Logger;
import com.welvelix.common.a.ForegroundTrackingActivity;
import com.welvelix.quicktouch.R;

public class FeedbackActivity extends ForegroundTrackingActivity {

	/**
	 * Set by SubmitFeedbackClickListener; stays null until the first submit.
	 */
	SendFeedbackTask feedbackTask;

	/**
	 * Package-visible so that SubmitFeedbackClickListener can read the fields directly.
	 */
	EditText adviceEditText;
	EditText emailEditText;
	EditText nameEditText;
	/**
	 * Also used by SendFeedbackTask to log a failed package lookup.
	 */
	static Logger logger = new Logger(FeedbackActivity.class.getSimpleName());

	/**
	 * Returns null when nothing has been submitted, and the restore code below tolerates that.
	 */
	@Override
	public final Object getRetainedObject() {
		return feedbackTask;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.feedback);

		// 设置自定义标题
		findViewById(R.id.th_btn_title_right_button).setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_right_splitter).setVisibility(View.GONE);
		findViewById(R.id.th_btn_title_left_button).setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(View.GONE);

		ImageButton logoBtn = (ImageButton) findViewById(R.id.th_iv_logo);
		logoBtn.setImageResource(R.drawable.title_button_back_select);
		logoBtn.setOnClickListener(new CloseFeedbackClickListener(this));

		TextView title = (TextView) findViewById(R.id.th_tv_title);
		title.setText(R.string.title_message_feedback);

		adviceEditText = (EditText) findViewById(R.id.et_feedback);
		emailEditText = (EditText) findViewById(R.id.et_email);
		nameEditText = (EditText) findViewById(R.id.et_name);

		Button submitBtn = (Button) findViewById(R.id.btn_feedback_ok);
		submitBtn.setOnClickListener(new SubmitFeedbackClickListener(this));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 获取保存的数据
		if (savedData != null) {
			// The cast assumes getRetainedObject only ever returns a SendFeedbackTask.
			feedbackTask = (SendFeedbackTask) savedData;
			// Points the task's weak reference at this new instance, so onPostExecute shows its
			// dialogs on the live screen rather than the destroyed one.
			feedbackTask.setActivity(this);
		}
	}

	/**
	 * Leaving the app finishes the form, so an unsent draft is dropped instead of kept.
	 */
	@Override
	public void onUserLeaveHint() {
		finish();
	}
}
