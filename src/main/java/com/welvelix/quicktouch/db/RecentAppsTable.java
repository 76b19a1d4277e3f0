/*
 * Defines the recent_apps schema and the column names and row limit that RecentAppsDao uses. Each
 * package/activity pair may appear only once, and actionTime defaults to the current timestamp
 * when an insert omits it.
 */
package com.welvelix.quicktouch.db;

import android.database.sqlite.SQLiteDatabase;

import com.welvelix.common.database.DatabaseTable;

public final class RecentAppsTable extends DatabaseTable {
    /**
     * Serves both as the LIMIT of the DAO's queries and as the count at which saveRecentApp
     * deletes the oldest rows before inserting.
     */
    public static final int MAX_NUMBER_OF_ROWS = 20;
    public static final String FIELD_ID = "_id";
    public static final String FIELD_PACKAGE_NAME = "package";
    public static final String FIELD_ACTIVITY_NAME = "activity";
    public static final String FIELD_ACTION_TIME = "actionTime";

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("recent_apps").append(" (")
            .append(FIELD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(FIELD_PACKAGE_NAME).append(" TEXT NOT NULL, ")
            .append(FIELD_ACTIVITY_NAME).append(" TEXT NOT NULL, ")
            .append(FIELD_ACTION_TIME).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ")
            .append("UNIQUE (").append(FIELD_PACKAGE_NAME).append(", ").append(FIELD_ACTIVITY_NAME).append(") ")
            .append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // An upgrade runs an empty transaction, so existing rows and the schema are kept as they
        // are.
        if(newVer > oldVer) {
            db.beginTransaction();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

}
