/*
 * Keeps one process-wide queue list, loaded from the file on first use. Every change is made under
 * the instance lock and followed by a full rewrite of the file, so memory and disk match after
 * each successful write.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's play queue ("up next"), kept in memory and persisted to the file "media_queue" in
 * the app's files dir, so it survives restarts. Items are kept in the order they were queued.
 */
public class MediaQueueCache {

    private static final String FILE_NAME = "media_queue";

    private static MediaQueueCache sInstance;

    private final ArrayList<MediaItem> mQueue;

    private MediaQueueCache(Context context) {
        // The stored queue is read only here; later calls work on the in-memory list.
        mQueue = read(context.getApplicationContext());
    }

    /** The single cache; the first call reads the stored queue. */
    public static synchronized MediaQueueCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaQueueCache(context);
        }
        return sInstance;
    }

    /** Adds the item at the end of the queue (once: an item already queued is not added again). */
    public synchronized void storeMediaQueue(MediaItem item, Context context) {
        // Duplicates are detected by id, so a second item with the same id is ignored and the file
        // is not rewritten.
        if (item == null || isMediaItemQueued(item.id)) {
            return;
        }
        mQueue.add(item);
        write(context);
    }

    public synchronized void removeMediaItem(String id, Context context) {
        // Walks backwards so that removing an entry does not shift the ones still to be checked.
        // Every entry with the id is removed, and the file is rewritten even when none matched.
        for (int i = mQueue.size() - 1; i >= 0; i--) {
            if (mQueue.get(i).id.equals(id)) {
                mQueue.remove(i);
            }
        }
        write(context);
    }

    public synchronized void clearMediaQueue(Context context) {
        mQueue.clear();
        write(context);
    }

    public synchronized boolean isMediaItemQueued(String id) {
        for (MediaItem item : mQueue) {
            if (item.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the queue, flagged as queued, in queue order. */
    public synchronized List<MediaItem> getMediaQueueList() {
        // The list is new but the items are the same objects, so setting the flag also marks the
        // cached items.
        ArrayList<MediaItem> list = new ArrayList<>(mQueue);
        for (MediaItem item : list) {
            item.isMediaQueued = true;
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<MediaItem> read(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (ArrayList<MediaItem>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                DLog.e("MediaQueueCache: could not read the stored queue", e);
            }
        }
        return new ArrayList<>();
    }

    private void write(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(mQueue);
        } catch (IOException e) {
            // A failed write is only logged. The in-memory change stays, so the file lags behind
            // until a later write succeeds.
            DLog.e("MediaQueueCache: could not store the queue", e);
        }
    }
}
