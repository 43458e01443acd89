package com.belravel.common.android.bus.events;

/**
 * Posted when the user chose to remove their profile photo.
 */
public class UserProfileRemoveImage {
}
