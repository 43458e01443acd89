// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.location

import android.util.Log
import io.rover.sdk.core.Assembler

/**
 * Rover's geofence, beacon and location tracking. Regions and beacons come from Rover's servers,
 * which are not here, so nothing is monitored whatever is enabled.
 */
class LocationAssembler(
    private val regionsEnabled: Boolean = true,
    private val beaconsEnabled: Boolean = true,
    private val locationUpdatesEnabled: Boolean = true
) : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        Log.i("Rover", "Location monitoring not available (regions $regionsEnabled, beacons $beaconsEnabled, " +
                "location updates $locationUpdatesEnabled).")
    }
}
