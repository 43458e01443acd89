package com.belravel.common.android.bus.events;

/**
 * Posted when the signed-in user's profile headshot changed; listeners re-read it.
 */
public class UserProfileImageUpdateEvent {
}
