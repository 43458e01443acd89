package com.belravel.common.android.interfaces;

import com.belravel.common.android.data.Message;

import java.util.List;

/**
 * Subscribed to a third-party integration to hear about its in-app notifications.
 */
public interface YCThirdPartyNotificationListener {

    /** The integration's current messages, each time they change. */
    void onThirdPartyNotificationsUpdated(List<Message> messages);
}
