/*
 * Open helper for the app database whose single table, added to the inherited tables list in
 * initTables, is RecentAppsTable.
 */
package com.welvelix.quicktouch.db;

import android.content.Context;

import com.welvelix.common.database.DatabaseOpenHelper;

final class AppDatabaseHelper extends DatabaseOpenHelper {

    AppDatabaseHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    protected final void initTables() {
        RecentAppsTable recentAppsTable = new RecentAppsTable();
        tables.add(recentAppsTable);
    }
}
