/*
 * Turns resource names into ids with getIdentifier and keeps each answer in one static map. The
 * four public getters differ only in the resource type they pass to the shared retrieve().
 */
package com.belravel.common.android.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Looks resources up by name (for names that come from config documents or are optional) and
 * remembers the answers. An unknown name gives 0.
 */
public class ResourceCache {

    /**
     * Keyed by "type/name", so that equal names of different types have separate entries; entries
     * are never removed.
     */
    private static final HashMap<String, Integer> sIds = new HashMap<>();

    public static int retrieveStringResourceId(Context context, String name) {
        return retrieve(context, name, "string");
    }

    public static int retrieveDrawableResourceId(Context context, String name) {
        return retrieve(context, name, "drawable");
    }

    public static int retrieveLayoutResourceId(Context context, String name) {
        return retrieve(context, name, "layout");
    }

    public static int retrieveAnimationResourceId(Context context, String name) {
        return retrieve(context, name, "anim");
    }

    /**
     * synchronized because the HashMap is shared across threads and a lookup can also write to it.
     */
    private static synchronized int retrieve(Context context, String name, String type) {
        if (context == null || name == null || name.length() == 0) return 0;
        // For example "drawable/logo" and "string/logo" are separate entries.
        String key = type + "/" + name;
        Integer id = sIds.get(key);
        if (id == null) {
            // getIdentifier gives 0 for an unknown name, and that 0 is cached as well, so a
            // missing name is looked up only once per process.
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
            sIds.put(key, id);
        }
        return id;
    }
}
