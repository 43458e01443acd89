/*
 * An immutable pair set once by the constructor: the requesting Fragment and the picked image's
 * result Intent. Listeners read both public final fields directly, and nothing here checks either
 * for null.
 */
package com.belravel.common.android.bus.events;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Posted when a profile photo was picked from the gallery or taken with the camera: the result
 * data of that request, and the screen (fragment) that asked for it, so only its cards take it.
 */
public class UserSelectedImageEvent {

    public final Fragment fragmentRef;
    public final Intent imageData;

    public UserSelectedImageEvent(Fragment fragmentRef, Intent imageData) {
        this.fragmentRef = fragmentRef;
        this.imageData = imageData;
    }
}
