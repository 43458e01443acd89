// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications

import android.content.Intent
import io.rover.sdk.notifications.domain.Notification

interface NotificationOpenInterface {
    /**
     * The intent that opens [notification] when it is picked in an inbox, or null if none.
     */
    fun intentForOpeningNotificationDirectly(notification: Notification): Intent?
}
