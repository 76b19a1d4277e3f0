/*
 * Base for one table's schema code. Subclasses supply its create and upgrade steps against the
 * database they are given.
 */
package com.welvelix.common.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of a DatabaseOpenHelper, which creates and upgrades it.
 */
public abstract class DatabaseTable {
    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
