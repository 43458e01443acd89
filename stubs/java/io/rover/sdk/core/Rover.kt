// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core

import android.content.Context
import android.net.http.HttpResponseCache
import java.io.File
import java.io.IOException

/**
 * Registers a module's services with Rover when Rover is initialized.
 */
interface Assembler {
    fun assemble(services: MutableMap<Class<*>, Any>)
}

/**
 * The Rover SDK: a registry of the services that the assemblers given to [initialize] provide.
 */
class Rover private constructor(private val services: Map<Class<*>, Any>) {

    /**
     * The service registered for [type], or null when no assembler provided one.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(type: Class<T>): T? = services[type] as T?

    fun <T : Any> resolveSingletonOrFail(type: Class<T>): T =
        resolve(type) ?: throw RuntimeException("No ${type.simpleName} is registered with Rover.")

    companion object {
        private var sharedInstance: Rover? = null

        val shared: Rover
            get() = sharedInstance
                ?: throw RuntimeException("Rover shared instance accessed before calling initialize.")

        fun initialize(vararg assemblers: Assembler) {
            val services = HashMap<Class<*>, Any>()
            assemblers.forEach { it.assemble(services) }
            sharedInstance = Rover(services)
        }

        /**
         * Installs a 50 MB HTTP response cache for the process's URLConnection requests.
         */
        @Throws(IOException::class)
        fun installSaneGlobalHttpCache(applicationContext: Context) {
            HttpResponseCache.install(File(applicationContext.cacheDir, "http"), 50L * 1024 * 1024)
        }
    }
}
