/*
 * Reads a media item's isread flag from the viewed-media database on a background thread, then
 * shows or hides a card's overlay on the main thread. Execute it with the item id as the first
 * argument; a missing or null id reads as unread.
 */
package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.belravel.nba.mobile.media.db.ViewedMediaDbHelper;

import java.lang.ref.WeakReference;

/**
 * Looks up (off the main thread) whether the user has opened a media item, in the viewed-media
 * database, and shows the card's "read" overlay for a read item, hides it otherwise.
 */
public class IsItemReadTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Held weakly so a pending query does not keep a recycled card alive; a collected view is
     * simply skipped.
     */
    private final WeakReference<View> mOverlay;
    private final Context mContext;

    public IsItemReadTask(View readOverlay, Context context) {
        mOverlay = new WeakReference<>(readOverlay);
        mContext = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... ids) {
        if (ids.length == 0 || ids[0] == null)
            return false;
        ViewedMediaDbHelper helper = new ViewedMediaDbHelper(mContext);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query("entry", new String[]{"isread"}, "mediaid = ?", new String[]{ids[0]}, null, null, null);
            try {
                // Only the first matching row counts; no row, or isread 0, gives false, which
                // hides the overlay.
                return cursor.moveToFirst() && cursor.getInt(0) != 0;
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean read) {
        View overlay = mOverlay.get();
        if (overlay != null)
            overlay.setVisibility(read ? View.VISIBLE : View.GONE);
    }
}
