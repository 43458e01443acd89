/*
 * One process-wide instance loads the whole map from the file on first use and rewrites the whole
 * file after every change that alters it. All public methods hold the instance lock, so reads and
 * writes of the map do not interleave.
 */
package com.belravel.nba.mobile.media.cache;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * The media items the user has bookmarked from the cards, by id, kept in a file of the app's
 * private storage so they outlast the process.
 */
public class SavedMediaCache {

    private static final String FILE_NAME = "saved_media";
    private static SavedMediaCache sInstance;

    private final LinkedHashMap<String, MediaItem> mItems;

    @SuppressWarnings("unchecked")
    private SavedMediaCache(Context context) {
        LinkedHashMap<String, MediaItem> items = new LinkedHashMap<>();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // The file holds the map exactly as write() stored it; if reading fails for any
                // reason the cache starts empty and the next change overwrites the file.
                items = (LinkedHashMap<String, MediaItem>) in.readObject();
            } catch (Exception e) {
                DLog.e("Could not read saved media", e);
            }
        }
        mItems = items;
    }

    public static synchronized SavedMediaCache getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used so the process-wide instance holds no activity.
            sInstance = new SavedMediaCache(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized boolean isMediaItemSaved(String id) {
        // A null id is never saved.
        return id != null && mItems.containsKey(id);
    }

    public synchronized void storeSelectedMedia(MediaItem mediaItem, Context context) {
        // Saving an id again replaces the stored item but keeps its original place in the map's
        // order.
        mItems.put(mediaItem.id, mediaItem);
        write(context);
    }

    public synchronized void removeMediaItem(String id, Context context) {
        // The file is rewritten only when the id was actually present.
        if (mItems.remove(id) != null) {
            write(context);
        }
    }

    private void write(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // Replaces the file with the current map; on failure only the log shows it and the change
        // stays in memory.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(mItems);
        } catch (Exception e) {
            DLog.e("Could not save media", e);
        }
    }
}
