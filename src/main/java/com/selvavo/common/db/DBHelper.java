/*
 * Opens selvavo.db and creates the search history table on first use. An upgrade drops the table
 * and creates it again, so stored history is lost whenever DB_VERSION rises.
 */
package com.selvavo.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvavo.common.db.SearchRecordDao.SearchRecordEntry;

/**
 * The app database: holds the search history table of SearchRecordDao.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "selvavo.db";
    /**
     * Raising this runs onUpgrade the next time the database is opened.
     */
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // P_UPDATED_TIME is stored as an INTEGER column.
        db.execSQL("CREATE TABLE " + SearchRecordEntry.TABLE_NAME + " ("
                + SearchRecordEntry._ID + " INTEGER PRIMARY KEY, "
                + SearchRecordEntry.P_NAME + " TEXT, "
                + SearchRecordEntry.P_UPDATED_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SearchRecordEntry.TABLE_NAME);
        onCreate(db);
    }
}
