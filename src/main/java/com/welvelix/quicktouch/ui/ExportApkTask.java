/*
 * Copies an app's installed APK as a background task into an app_backup folder on external
 * storage. onPreExecute shows a cancellable progress dialog. doInBackground runs
 * exportInBackground, which wraps the copy result or an exception in an AsyncResult. onPostExecute
 * shows a success or failure toast and dismisses the dialog, and onCancelled also dismisses it.
 * The dialog is found by the tag exportApkProgress, the same name passed to the base task.
 */
package com.welvelix.quicktouch.ui;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.welvelix.common.FileUtils;
import com.welvelix.common.Task;
import com.welvelix.common.ToastUtil;
import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.ui2.AsyncResult;
import com.welvelix.quicktouch.ui2.FragmentUtils;
import com.welvelix.quicktouch.ui2.ProgressDialogFragment;

import java.io.File;
import java.io.IOException;

final class ExportApkTask extends Task {
	final AppLaunchActivity activity;
	private int progress = 0;
	/**
	 * Ends with a slash so the file name is appended directly, giving e.g.
	 * <external>/app_backup/com.example.apk.
	 */
	public String backupDirectory = Environment.getExternalStorageDirectory() + "/app_backup/";
	private AppInfo app;
	/**
	 * Set only after a successful copy; the success toast shows it.
	 */
	private String exportedPath;
	
	public ExportApkTask(AppLaunchActivity activity, FragmentActivity taskActivity, AppInfo app){
		super("exportApkProgress", taskActivity);
		
		this.activity = activity;
		this.app = app;
	}
	
	/**
	 * Copies the APK as <package>.apk and replaces an older copy of the same app. Returns false when the
	 * source is missing or the copy throws.
	 */
	private boolean exportApk(String sourcePath){
		boolean result = false;
		File source = new File(sourcePath);
		FileUtils.makeDirs(this.backupDirectory);
		String apkName = this.app.getPackageName() + ".apk";
		String destPath = this.backupDirectory + apkName;
		File dest = new File(destPath);
		if(source.exists()){
			if(dest.exists()){
				dest.delete();
			}
			
			try {
				FileUtils.copyFile(source, dest);
				this.exportedPath = destPath;
				result = true;
			} catch (IOException e) {
				AppLaunchActivity.logger.info(e.getMessage());
			}
		}
		return result;
	}
	
	private AsyncResult exportInBackground(){
		// Returns null when the activity is gone, and onPostExecute then shows nothing.
		Activity taskActivity = this.activityRef.get();
		if(taskActivity == null){
			return null;
		}
		
		AsyncResult result = new AsyncResult();
		result.value = false;
		
		try{
			// An IOException from the copy is caught inside exportApk and yields false; other
			// exceptions here, such as from missing activity info, end up in result.error.
			boolean exported = this.exportApk(this.app.getActivityInfo().applicationInfo.publicSourceDir);
			// The single export step brings the progress count to 1.
			this.progress++;
			this.publishProgress(this.progress);
			
			result.value = exported;
		}catch(Exception e){
			result.error = e;
		}
		
		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... data){
		return exportInBackground();
	}

	@Override
	protected final void onCancelled(){
		super.onCancelled();
		FragmentActivity taskActivity = this.activityRef.get();
		if(taskActivity != null){
			FragmentUtils.dismissFragment(taskActivity, "exportApkProgress");
		}
	}
	
	@Override
	protected final void onPostExecute(Object value){
		AsyncResult result = (AsyncResult)value;
		FragmentActivity taskActivity = this.activityRef.get();
		if(taskActivity != null && result != null){
			// An error and a false result show the same failure toast; only a true value shows the
			// saved path.
			if(result.error != null){
				ToastUtil.show(this.activity.appContext, this.activity.getString(R.string.toast_msg_save_apk_failed));
			}else{
				boolean ok = (Boolean)result.value;
				if(ok){
					ToastUtil.show(this.activity.appContext, this.activity.getString(R.string.toast_msg_save_apk_ok, this.exportedPath));
				}else{
					ToastUtil.show(this.activity.appContext, this.activity.getString(R.string.toast_msg_save_apk_failed));
				}
			}
			FragmentUtils.dismissFragment(taskActivity, "exportApkProgress");
		}
	}

	@Override
	protected final void onPreExecute(){
		if(this.app != null){
			// The cast requires the task's activity to be an AppLaunchActivity.
			AppLaunchActivity taskActivity = (AppLaunchActivity)this.activityRef.get();
			if(taskActivity != null){
				ProgressDialogFragment f = ProgressDialogFragment.newInstance("exportApkProgress", taskActivity.getString(R.string.dialog_msg_save_apk_file), new ExportApkCancelListener(this));
				f.show(taskActivity.getSupportFragmentManager(), "exportApkProgress");
			}
		}else{	
			ToastUtil.show(this.activity.appContext, this.activity.getString(R.string.toast_msg_not_support_apk_export));
		}
	}
	
	@Override
	protected final void onProgressUpdate(Object... values){
		
	}
}
