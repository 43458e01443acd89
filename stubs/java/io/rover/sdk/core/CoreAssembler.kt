// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core

import android.app.Application
import android.util.Log
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.events.UserInfoInterface
import io.rover.sdk.core.events.domain.Event
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.streams.LatestPublisher
import org.reactivestreams.Publisher

/**
 * Rover's core services: user info, the event queue and permission notices. Nothing is sent to
 * Rover's servers (there are none here); state is kept in memory.
 */
class CoreAssembler(
    private val accountToken: String,
    private val application: Application,
    private val urlSchemes: List<String>,
    private val associatedDomains: List<String>
) : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        Log.i("Rover", "Rover core set up for ${application.packageName} (schemes $urlSchemes, domains $associatedDomains)")
        services[UserInfoInterface::class.java] = UserInfo()
        services[EventQueueServiceInterface::class.java] = EventQueue()
        services[PermissionsNotifierInterface::class.java] = Permissions()
    }
}

/**
 * The user info service.
 */
val Rover.userInfoManager: UserInfoInterface
    get() = resolveSingletonOrFail(UserInfoInterface::class.java)

private class UserInfo : UserInfoInterface {
    private val attributes = HashMap<String, Any>()

    @Synchronized
    override fun update(updateBlock: (attributes: HashMap<String, Any>) -> Unit) {
        updateBlock(attributes)
    }

    @Synchronized
    override fun clear() {
        attributes.clear()
    }
}

/**
 * No Rover event is tracked here, so the published stream stays empty.
 */
private class EventQueue : EventQueueServiceInterface {
    override val trackedEvents: Publisher<Event> = LatestPublisher()
}

private class Permissions : PermissionsNotifierInterface {
    private val granted = HashSet<String>()

    @Synchronized
    override fun permissionGranted(permissionId: String) {
        granted.add(permissionId)
    }
}
