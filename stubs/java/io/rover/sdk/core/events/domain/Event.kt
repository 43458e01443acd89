// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.events.domain

/**
 * A tracked Rover event, such as "Notification Opened".
 */
data class Event(
    val name: String,
    val attributes: Map<String, Any>
)
