// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.experiences

import io.rover.sdk.core.Assembler
import io.rover.sdk.core.Rover

/**
 * Rover experiences (screens designed in Rover). None can be fetched here (there is no Rover
 * service), so no screen is ever viewed; screen-viewed callbacks are kept but never called.
 */
class ExperiencesAssembler : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        services[ScreenViewedCallbacks::class.java] = ScreenViewedCallbacks()
    }
}

/**
 * Registers [callback] to be told of every Rover experience screen the user views.
 */
fun Rover.registerScreenViewedCallback(callback: (ScreenViewDetails) -> Unit) {
    resolveSingletonOrFail(ScreenViewedCallbacks::class.java).add(callback)
}

data class ScreenViewDetails(
    val experienceName: String?,
    val experienceId: String?,
    val screenName: String?,
    val screenId: String,
    val screenTags: List<String>,
    val screenProperties: Map<String, String>,
    val campaignId: String?
)

internal class ScreenViewedCallbacks {
    private val callbacks = ArrayList<(ScreenViewDetails) -> Unit>()

    @Synchronized
    fun add(callback: (ScreenViewDetails) -> Unit) {
        callbacks.add(callback)
    }
}
