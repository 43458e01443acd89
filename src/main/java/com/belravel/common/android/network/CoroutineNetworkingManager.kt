/*
 * Built once through Builder, a manager keeps its url and parameter choices and can be fetched
 * from any number of times. Each call to fetchDataFromUrl suspends the caller while the request,
 * the parsing and the object building all run on the IO dispatcher. The Class passed in picks the
 * result type: either Node itself, or any class with a public constructor that takes a Node.
 */
package com.belravel.common.android.network

import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches one feed document from a coroutine: a GET of the URL through [ConnectionFactory] on the
 * IO dispatcher, parsed into a [Node] and handed to the data class's `(Node)` constructor. A failed
 * request, an unreadable document or a data class that cannot be built gives null.
 */
class CoroutineNetworkingManager private constructor(
    private val url: String,
    private val useDefaultParameters: Boolean,
    private val useGeoParameters: Boolean,
    private val parameters: Map<String, String>
) {

    suspend fun <T> fetchDataFromUrl(clazz: Class<T>): T? = withContext(Dispatchers.IO) {
        // The parameters are copied so that adding the geo parameters never changes the map the
        // builder handed over. LinkedHashMap keeps the caller's order, and a geo parameter with
        // the same name as one of the caller's replaces its value.
        val allParameters = LinkedHashMap<String, String>(parameters)
        if (useGeoParameters) {
            allParameters.putAll(ConnectionFactory.getGeoParameters())
        }
        val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
            allParameters, useDefaultParameters)
        if (!connection.successfulResponse()) {
            DLog.v(TAG, "No document from $url [${connection.code}]")
            return@withContext null
        }
        val node = NodeFactory.nodeFromBytes(connection.data) ?: return@withContext null
        // When the caller asks for Node or a supertype of it, the parsed node is returned as it
        // is, without any reflection.
        if (clazz.isInstance(node)) {
            return@withContext clazz.cast(node)
        }
        try {
            // getConstructor sees only public constructors, so a class whose (Node) constructor is
            // private or absent ends in the catch and gives null. A constructor that throws also
            // gives null, since its exception arrives wrapped in InvocationTargetException.
            clazz.getConstructor(Node::class.java).newInstance(node)
        } catch (e: ReflectiveOperationException) {
            DLog.v(TAG, "Cannot build ${clazz.simpleName} from $url: $e")
            null
        }
    }

    class Builder(private val url: String) {
        private var useDefaultParameters = false
        private var useGeoParameters = false
        private val parameters = LinkedHashMap<String, String>()

        /** Also send [ConnectionFactory.DEFAULT_PARAMETERS]. */
        fun setDefaultParamaters(useDefaultParameters: Boolean): Builder {
            this.useDefaultParameters = useDefaultParameters
            return this
        }

        /** Also send the best known location ([ConnectionFactory.getGeoParameters]). */
        fun setGeoParamaters(useGeoParameters: Boolean): Builder {
            this.useGeoParameters = useGeoParameters
            return this
        }

        /** Extra query parameters of this request. */
        fun setParameters(parameters: Map<String, String>): Builder {
            // Each call adds to what earlier calls gave, so calling it twice merges both maps, and
            // the later value wins for a shared key.
            this.parameters.putAll(parameters)
            return this
        }

        fun build(): CoroutineNetworkingManager =
            CoroutineNetworkingManager(url, useDefaultParameters, useGeoParameters, parameters)
    }

    companion object {
        private const val TAG = "CoroutineNetworkingManager"
    }
}
