package com.belravel.common.android.bus.events;

/**
 * Posted when the user chose to take a new profile photo with the camera.
 */
public class UserCaptureImageEvent {
}
