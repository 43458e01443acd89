// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.debug

import io.rover.sdk.core.Assembler

/**
 * Rover's debug module. Its settings screen is not part of this stand-in, so it registers no
 * service.
 */
class DebugAssembler : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        // Nothing to register.
    }
}
