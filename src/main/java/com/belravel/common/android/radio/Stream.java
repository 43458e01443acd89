/*
 * Holds a stream's url and id in final fields set once by the constructor, and is Serializable
 * with a fixed version id of 1.
 */
package com.belravel.common.android.radio;

import java.io.Serializable;

/**
 * A radio stream: its url and the id it is known by (the watch/listen item id).
 */
public class Stream implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String url;
    public final String id;

    public Stream(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
