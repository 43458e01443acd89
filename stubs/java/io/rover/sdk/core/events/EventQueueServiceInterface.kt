// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.events

import io.rover.sdk.core.events.domain.Event
import org.reactivestreams.Publisher

interface EventQueueServiceInterface {
    /**
     * Every event tracked by Rover, as it is tracked.
     */
    val trackedEvents: Publisher<Event>
}
