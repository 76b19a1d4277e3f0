/*
 * Reads and writes the recent-apps list. getRecentApps returns up to MAX_NUMBER_OF_ROWS rows,
 * newest first. saveRecentApp refreshes the timestamp of an existing package/activity pair, or
 * inserts the pair after trimming the oldest entries when the table is full. Both methods reach
 * the database through the static helper in DatabaseHolder, which the constructor creates on first
 * use.
 */
package com.welvelix.quicktouch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvelix.common.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecentAppsDao {
    private static final Logger logger = new Logger(RecentAppsDao.class.getSimpleName());
    
    private DatabaseHolder dbHelper;
    
    public RecentAppsDao(Context context) {
        // The first DAO constructed in the process fixes the database name, because the holder
        // keeps the first helper it creates.
        dbHelper = new DatabaseHolder(context, "quicktouch.db");
    }
    
    public final Cursor getRecentApps() {
        SQLiteDatabase db = dbHelper.helper.getReadableDatabase();
        Cursor c = db.query("recent_apps", new String[] {
                RecentAppsTable.FIELD_ID
                , RecentAppsTable.FIELD_PACKAGE_NAME
                , RecentAppsTable.FIELD_ACTIVITY_NAME
            }, null, null, null, null
            , RecentAppsTable.FIELD_ACTION_TIME + " DESC"
            , Integer.toString(RecentAppsTable.MAX_NUMBER_OF_ROWS));
        // The cursor comes back already positioned on its first row; on an empty table moveToFirst
        // returns false and there is no row to read.
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    
    public final boolean saveRecentApp(String pkgName, String activityName) {
        
        // save recent app
        SQLiteDatabase db = dbHelper.helper.getWritableDatabase();
        String tbName = "recent_apps";

        // update the existing row
        String where = RecentAppsTable.FIELD_PACKAGE_NAME + "=? AND " 
                + RecentAppsTable.FIELD_ACTIVITY_NAME + "=?";
        String[] whereArgs = new String[] {pkgName, activityName};
        ContentValues values = new ContentValues();
        values.put(RecentAppsTable.FIELD_PACKAGE_NAME, pkgName);
        values.put(RecentAppsTable.FIELD_ACTIVITY_NAME, activityName);
        // The time is stored as yyyy-MM-dd HH:mm:ss text, so string order matches time order for
        // the DESC sorts and the <= comparison below.
        values.put(RecentAppsTable.FIELD_ACTION_TIME, 
                (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
                        , Locale.getDefault())).format(new Date()));
        // Matching on the unique package/activity pair moves an existing entry to the top without
        // growing the table; zero updated rows means the pair is new.
        int updated = db.update(tbName, values, where, whereArgs);
        if (updated > 0) {
            return true;
        }
        
        // insert a new row
        boolean success = false;
        // The trim and the insert share one transaction, so they commit together or not at all.
        db.beginTransaction();
        Cursor newestRows = db.query(tbName, 
                new String[] {RecentAppsTable.FIELD_ID, RecentAppsTable.FIELD_ACTION_TIME}
                , null, null, null, null
                , RecentAppsTable.FIELD_ACTION_TIME + " DESC"
                , Integer.toString(RecentAppsTable.MAX_NUMBER_OF_ROWS));
        try {
            // delete the earliest action if reach maximum number of rows
            if (newestRows!=null && newestRows.moveToLast() 
                    && newestRows.getCount()==RecentAppsTable.MAX_NUMBER_OF_ROWS) {
                where = RecentAppsTable.FIELD_ACTION_TIME + "<=?";
                // With 20 rows present, the last row of the newest-first cursor is the oldest.
                // Every row at or before its time is deleted: if two rows share the oldest second,
                // both go, leaving 18, and the insert brings the table to 19.
                whereArgs = new String[] {
                        newestRows.getString(newestRows.getColumnIndexOrThrow(RecentAppsTable.FIELD_ACTION_TIME))
                    };
                db.delete(tbName, where, whereArgs);
            }
            
            // insert a new row
            long newId = db.insert(tbName, null, values);
            // insert returns -1 on failure, for example on a constraint violation. The method then
            // returns false, and because setTransactionSuccessful is skipped, endTransaction rolls
            // back the delete.
            if (newId > 0) {
                success = true;      // for return value
            } else {
                return success;
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from getColumnIndexOrThrow is logged and the method
            // returns false; the transaction is not marked successful.
            logger.error("insert recent app failed", e);
        } finally {
            newestRows.close();
            // endTransaction commits only when setTransactionSuccessful was reached; otherwise all
            // changes since beginTransaction are discarded.
            db.endTransaction();
        }
        return success;
    }
}
