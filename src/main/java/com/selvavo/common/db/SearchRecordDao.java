/*
 * Keeps a table of past search keywords, one row per distinct text, each with a last-used time in
 * seconds. insertOrUpdateKeyWords looks for an existing row and either refreshes its time or
 * inserts a new one. queryAllKeywords reads rows back as KeywordRecord objects, and
 * deleteAllKeywords empties the table. Each method opens its own database from the shared helper
 * and closes it in a finally block before returning.
 */
package com.selvavo.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * @description：Search Record
 */
public class SearchRecordDao {

    private DBHelper mDBHelper;

    public SearchRecordDao(Context context) {
        mDBHelper = new DBHelper(context);
    }

    /**
     * Blank or whitespace-only input returns true without touching the table. The text is stored
     * and matched untrimmed, so " shoes" and "shoes" become separate rows.
     */
    public boolean insertOrUpdateKeyWords(String keywords) {
        if (TextUtils.isEmpty(keywords)
                || TextUtils.isEmpty(keywords.trim())) {
            return true;
        }
        int hasKeyword = queryKeyword(keywords);
        if (hasKeyword != -1) {
            return updateKeywords(keywords);
        }
        return insertKeywords(keywords);
    }

    /**
     * Returns the _ID of a row whose pName equals the text, or -1 when none does. The text is
     * bound as a query argument rather than spliced into the SQL. If duplicate rows exist, the
     * DESC ordering makes the most recently updated one win.
     */
    private int queryKeyword(String keywords) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int keyId = -1;
        try {
            db = mDBHelper.getWritableDatabase();
            cursor = db.rawQuery(
                    "SELECT * FROM product_record WHERE pName = ? ORDER BY updated_time DESC",
                    new String[]{keywords});
            if (cursor.moveToNext()) {
                keyId = cursor.getInt(cursor.getColumnIndex(SearchRecordEntry._ID));
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return keyId;
    }

    private boolean insertKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords)
                || TextUtils.isEmpty(keywords.trim())) {
            return true;
        }
        SQLiteDatabase db = null;
        long rowID = -1;
        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(SearchRecordEntry.P_NAME, keywords);
            // Stored in whole seconds: 12345678 ms becomes 12345.
            cv.put(SearchRecordEntry.P_UPDATED_TIME,
                    System.currentTimeMillis() / 1000);
            rowID = db.insert(SearchRecordEntry.TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // SQLiteDatabase.insert reports failure as -1, so any non-negative row id counts as
        // success.
        if (rowID >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Sets updated_time to now on every row whose pName matches exactly, and returns true only if
     * at least one row changed.
     */
    private boolean updateKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords)
                || TextUtils.isEmpty(keywords.trim())) {
            return true;
        }
        SQLiteDatabase db = null;
        int updateId = 0;
        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(SearchRecordEntry.P_UPDATED_TIME,
                    System.currentTimeMillis() / 1000);

            updateId = db.update(SearchRecordEntry.TABLE_NAME, cv,
                    SearchRecordEntry.P_NAME + "=?", new String[]{keywords});
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        if (updateId > 0) {
            return true;
        }
        return false;
    }

    public boolean deleteAllKeywords() {
        SQLiteDatabase db = null;
        int deleteId = 0;
        try {
            db = mDBHelper.getWritableDatabase();
            db.beginTransaction();
            // A where clause of "1" matches every row and makes delete return the count removed,
            // so an already empty table yields false.
            deleteId = db.delete(SearchRecordEntry.TABLE_NAME, "1", null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        if (deleteId > 0) {
            return true;
        }
        return false;
    }

    /**
     * A positive limit returns that many rows newest first, so 10 gives the ten latest. Zero or a
     * negative value returns every row in ascending time order, oldest first.
     */
    public ArrayList<KeywordRecord> queryAllKeywords(int row) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<KeywordRecord> keywordRecordList = new ArrayList<KeywordRecord>();
        try {
            db = mDBHelper.getReadableDatabase();
            if (row > 0) {
                cursor = db.rawQuery("SELECT * FROM product_record ORDER BY updated_time DESC LIMIT "
                        + row, null);
            } else {
                cursor = db
                        .rawQuery(
                                "SELECT * FROM product_record ORDER BY updated_time",
                                null);
            }
            // getColumnIndexOrThrow raises IllegalArgumentException for a missing column instead
            // of reading at index -1.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    KeywordRecord keyword = new KeywordRecord();
                    keyword.setKeyword(cursor.getString(cursor
                            .getColumnIndexOrThrow(SearchRecordEntry.P_NAME)));
                    keyword.setId(cursor.getInt(cursor
                            .getColumnIndexOrThrow(SearchRecordEntry._ID)));
                    keyword.setUpdatedTime(cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow(SearchRecordEntry.P_UPDATED_TIME)));
                    keywordRecordList.add(keyword);
                } while (cursor.moveToNext());
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return keywordRecordList;
    }

    /**
     * 商品搜索历史记录
     */
    public static abstract class SearchRecordEntry implements BaseColumns {
        /**
         * The raw queries above spell out product_record, pName and updated_time literally, so
         * renaming a constant here also means editing those strings; _ID comes from BaseColumns.
         */
        public static final String TABLE_NAME = "product_record";
        /**
         * keywords
         */
        public static final String P_NAME = "pName";

        /**
         * last search updated time
         */
        public static final String P_UPDATED_TIME = "updated_time";
    }

}
