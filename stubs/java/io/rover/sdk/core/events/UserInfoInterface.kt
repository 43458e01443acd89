// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.events

/**
 * Attributes of the current user, sent along with Rover's events.
 */
interface UserInfoInterface {
    fun update(updateBlock: (attributes: HashMap<String, Any>) -> Unit)

    fun clear()
}
