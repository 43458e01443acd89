// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications

interface PushReceiverInterface {
    /**
     * The app's push token changed (null: there is none).
     */
    fun onTokenRefresh(token: String?)

    /**
     * A push arrived; its data map carries the Rover notification as JSON under "rover".
     */
    fun onMessageReceivedData(parameters: Map<String, String>)
}
