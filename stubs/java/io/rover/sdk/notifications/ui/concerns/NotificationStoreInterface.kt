// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications.ui.concerns

import io.rover.sdk.notifications.domain.Notification
import org.reactivestreams.Publisher

/**
 * The received Rover notifications, newest first.
 */
interface NotificationStoreInterface {
    /**
     * The current list at once, then again after every change.
     */
    fun notifications(): Publisher<List<Notification>>

    fun markRead(notification: Notification)

    fun delete(notification: Notification)
}
