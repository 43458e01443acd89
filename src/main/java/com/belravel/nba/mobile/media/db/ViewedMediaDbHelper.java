/*
 * Opens or creates the viewed-media database, version 1, and creates its table on first use. A
 * higher version makes onUpgrade drop and recreate the table.
 */
package com.belravel.nba.mobile.media.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of media items the user has opened: table {@code entry(mediaid, isread)}, one row
 * per item id (MediaActivity.markItemAsRead writes it; lists read it to mark rows as read).
 */
public class ViewedMediaDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "viewed_media.db";
    private static final int DATABASE_VERSION = 1;

    public ViewedMediaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on mediaid lets each item have only one row, so a second plain
        // insert for the same id fails.
        db.execSQL("CREATE TABLE entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, mediaid TEXT UNIQUE, isread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: every read mark is lost and the table starts empty.
        db.execSQL("DROP TABLE IF EXISTS entry");
        onCreate(db);
    }
}
