// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.permissions

interface PermissionsNotifierInterface {
    /**
     * Tells Rover that the app was granted an Android permission (e.g. ACCESS_FINE_LOCATION).
     */
    fun permissionGranted(permissionId: String)
}
