// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.ticketmaster

import io.rover.sdk.core.Assembler
import io.rover.sdk.core.Rover

/**
 * Links the user's Ticketmaster account to Rover.
 */
interface TicketmasterAuthorizer {
    fun setTicketmasterId(id: String)

    fun clearCredentials()
}

/**
 * Rover's Ticketmaster module: keeps the signed-in Ticketmaster member id.
 */
class TicketmasterAssembler : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        services[TicketmasterAuthorizer::class.java] = TicketmasterManager()
    }
}

val Rover.ticketmasterAuthorizer: TicketmasterAuthorizer
    get() = resolveSingletonOrFail(TicketmasterAuthorizer::class.java)

private class TicketmasterManager : TicketmasterAuthorizer {
    // The id is held only in memory and nothing here reads it; Rover's own module keeps it on the
    // device.
    private var ticketmasterId: String? = null

    @Synchronized
    override fun setTicketmasterId(id: String) {
        ticketmasterId = id
    }

    @Synchronized
    override fun clearCredentials() {
        ticketmasterId = null
    }
}
