/*
 * Keeps a map of bookmarked events keyed by id, read once from a serialized file when the single
 * instance is first made and written back whole after each change. Every read and change goes
 * through synchronized methods of that one instance, so calls on it never overlap.
 */
package com.belravel.nba.mobile.calendar.events.cache;

import android.content.Context;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.calendar.events.VenueEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * The events the user has bookmarked, by id, kept in a file of the app's private storage so they
 * outlast the process.
 */
public class SavedEventCache {

    private static final String FILE_NAME = "saved_events";
    private static SavedEventCache sInstance;

    /**
     * Insertion order is kept, also through the file; storing an id again replaces its event but
     * keeps its place.
     */
    private final LinkedHashMap<String, VenueEvent> mEvents;

    @SuppressWarnings("unchecked")
    private SavedEventCache(Context context) {
        LinkedHashMap<String, VenueEvent> events = new LinkedHashMap<>();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Any failure, including an unreadable file or an object of another type, leaves
                // the empty map, so bookmarks start empty rather than the app failing.
                events = (LinkedHashMap<String, VenueEvent>) in.readObject();
            } catch (Exception e) {
                DLog.e("Could not read saved events", e);
            }
        }
        mEvents = events;
    }

    public static synchronized SavedEventCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SavedEventCache(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized boolean isEventSaved(String id) {
        return id != null && mEvents.containsKey(id);
    }

    public synchronized void storeSelectedEvent(VenueEvent event, Context context) {
        mEvents.put(event.id, event);
        write(context);
    }

    public synchronized void removeStoredEvent(String id, Context context) {
        // An unknown id leaves the file untouched.
        if (mEvents.remove(id) != null) {
            write(context);
        }
    }

    private void write(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // The whole map is rewritten each time; if writing fails, the in-memory map still keeps
        // the change.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(mEvents);
        } catch (Exception e) {
            DLog.e("Could not save events", e);
        }
    }
}
