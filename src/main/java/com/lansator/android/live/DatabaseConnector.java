/*
 * Stores a single live interview row in a SQLite table and reads it back as a cursor.
 * DatabaseOpenHelper creates the table the first time the database is opened. addLiveInterview and
 * getLiveInterview both use the database field that only open() assigns, so either one throws a
 * NullPointerException on a connector that was never opened. The table stays at one row because
 * addLiveInterview deletes every row before inserting. Callers own the returned cursor and close
 * it before calling close().
 */
package com.lansator.android.live;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lansator.android.live.beans.LiveInterview;

/**
 * Keeps the current live interview in SQLite. Open before use and close when done.
 */
public class DatabaseConnector {
    private static final String DATABASE_NAME = "live.db";
    private static final String TABLE_LIVE_INTERVIEW = "live_interview";

    private final DatabaseOpenHelper databaseOpenHelper;
    /**
     * Null until open() runs; close() does not reset it, so call open() again before any later
     * query or insert.
     */
    private SQLiteDatabase database;

    public DatabaseConnector(Context context) {
        databaseOpenHelper = new DatabaseOpenHelper(context);
    }

    public void open() {
        database = databaseOpenHelper.getWritableDatabase();
    }

    public void close() {
        // The null check lets close() run safely even when open() was never called.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Replaces the stored interview, so only the current one is kept.
     */
    public void addLiveInterview(LiveInterview liveInterview) {
        ContentValues values = new ContentValues();
        values.put("live_interview_id", liveInterview.getLiveInterviewId());
        values.put("slug", liveInterview.getSlug());
        values.put("state", liveInterview.getState());
        values.put("recording", liveInterview.getRecording());
        values.put("position", liveInterview.getPosition());
        values.put("company", liveInterview.getCompany());

        // Delete and insert share one transaction, so if anything throws before
        // setTransactionSuccessful, endTransaction rolls back the delete and the previous row
        // stays.
        database.beginTransaction();
        try {
            database.delete(TABLE_LIVE_INTERVIEW, null, null);
            database.insert(TABLE_LIVE_INTERVIEW, null, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Cursor getLiveInterview() {
        // Null arguments select every column of every row; callers read only the first row as the
        // current interview.
        return database.query(TABLE_LIVE_INTERVIEW, null, null, null, null, null, null);
    }

    private static class DatabaseOpenHelper extends SQLiteOpenHelper {
        DatabaseOpenHelper(Context context) {
            // Version 1 with no cursor factory; onUpgrade runs on existing databases only when
            // this number is raised.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the autoincrement key, and the other column names match the keys
            // addLiveInterview puts into its ContentValues.
            db.execSQL("CREATE TABLE " + TABLE_LIVE_INTERVIEW + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "live_interview_id INTEGER, slug TEXT, state TEXT, recording INTEGER, "
                    + "position TEXT, company TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 of the schema exists.
        }
    }
}
