/*
 * Keeps one process-wide open helper in a static field. Constructing a holder creates the helper
 * only when none exists yet, so the context and dbName passed to later holders are ignored.
 */
package com.welvelix.quicktouch.db;

import android.content.Context;

import com.welvelix.common.database.DatabaseOpenHelper;

public final class DatabaseHolder {
    /**
     * Shared by every holder instance and read directly by RecentAppsDao in this package.
     */
    static DatabaseOpenHelper helper;
    
    public DatabaseHolder(Context context, String dbName) {
        if (helper==null) {
            helper = new AppDatabaseHelper(context, dbName);
        }
    }
}
