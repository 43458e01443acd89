package com.belravel.common.android.bus.events;

/**
 * Posted when the sign-on (SSO) config has finished loading.
 */
public class UserSSOConfigLoadedEvent {
}
