// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.routing

import android.app.Activity
import android.os.Bundle
import android.util.Log

/**
 * Opens a Rover link (the intent's data) and finishes. Rover experiences cannot be fetched here
 * (there is no Rover service), so the link is logged and nothing is opened.
 */
class TransientLinkLaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("Rover", "Rover link ${intent?.data} cannot be opened: no Rover experience service.")
        finish()
    }
}
