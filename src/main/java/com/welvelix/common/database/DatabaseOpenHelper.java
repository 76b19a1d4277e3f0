package com.welvelix.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvelix.common.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Passed to the superclass as the schema version; raising it makes existing databases go
     * through onUpgrade with the old and new values.
     */
    private static final int DATABASE_VERSION = 1;

    private static final Logger logger =
            new Logger(DatabaseOpenHelper.class.getSimpleName());

    /**
     * Each element must be a DatabaseTable, or the casts in onCreate and onUpgrade throw
     * ClassCastException.
     */
    public final List tables = new LinkedList();

    public DatabaseOpenHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
        // Runs inside the superclass constructor chain, before subclass field initializers and
        // constructor body, so initTables cannot rely on subclass instance fields.
        initTables();
    }

    protected abstract void initTables();

    @Override
    public void onCreate(SQLiteDatabase db) {
        logger.info("DataHelper.OpenHelper onCreate database");
        Iterator iter;
        DatabaseTable t;

        iter = tables.iterator();
        while (iter.hasNext()) {
            t = (DatabaseTable) iter.next();
            t.onCreate(db);
        }

        iter = tables.iterator();
        while (iter.hasNext()) {
            iter.next();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Enable foreign key constraints on writable connections only
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
            Cursor c = db.rawQuery("PRAGMA foreign_keys", null);
            int foreignSupport = 0;
            if (c.moveToFirst()) {
                foreignSupport = c.getInt(0);
                logger.info("SQLite foreign key support (1 is on, 0 is off): " + foreignSupport);
            } else {
                logger.info("SQLite foreign key support NOT AVAILABLE");
            }
            // Closing releases the cursor on both branches before returning.
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.info("SQLiteOpenHelper onUpgrade - oldVersion:" + oldVersion + " newVersion:" + newVersion);

        Iterator iter = tables.iterator();
        while (iter.hasNext()) {
            final DatabaseTable t = (DatabaseTable) iter.next();
            t.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
