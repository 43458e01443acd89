// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications.domain

import java.util.Date

/**
 * A Rover push notification, as kept in the notification store.
 */
data class Notification(
    val id: String,
    val title: String?,
    val body: String,
    val isRead: Boolean,
    val deliveredAt: Date
)
