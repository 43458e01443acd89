package com.belravel.common.android.bus.events;

import androidx.fragment.app.Fragment;

/**
 * Posted when the user chose to take a new profile photo with the camera, with the screen
 * (fragment) that asked, so only its cards take it.
 */
public class UserCaptureImageEvent {

    public final Fragment fragmentRef;

    public UserCaptureImageEvent(Fragment fragmentRef) {
        this.fragmentRef = fragmentRef;
    }
}
