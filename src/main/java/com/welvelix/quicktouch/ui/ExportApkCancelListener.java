/*
 * Calls cancel(true) on the export task when the progress dialog's button is clicked.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class ExportApkCancelListener implements DialogInterface.OnClickListener {
	final ExportApkTask task;
	
	ExportApkCancelListener(ExportApkTask task){
		this.task =task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		this.task.cancel(true);
    }

}
