package app.plugin.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-process registry: maps each LibraryApi interface to its instance and keeps the service
 * lifecycles that the libraries add. startAll starts them in the order they were added, clear
 * stops them in reverse order.
 */
class SimpleApiRegistry : ApiRegistry {

    private val apis = ConcurrentHashMap<Class<out LibraryApi>, LibraryApi>()
    private val lifecycles = CopyOnWriteArrayList<ServiceLifecycle>()

    override fun <SdkLibraryApi : LibraryApi> registerApi(type: Class<out LibraryApi>, api: SdkLibraryApi) {
        apis[type] = api
    }

    @Suppress("UNCHECKED_CAST")
    override fun <SdkLibraryApi : LibraryApi> getApi(type: Class<out LibraryApi>): SdkLibraryApi? =
        apis[type] as SdkLibraryApi?

    override fun <SdkLibraryApi : LibraryApi> getApiOrThrow(type: Class<out LibraryApi>): SdkLibraryApi =
        getApi(type) ?: throw LibraryException("No API registered for ${type.name}")

    fun <SdkLibraryApi : LibraryApi> getApiOrNull(type: Class<out LibraryApi>): SdkLibraryApi? = getApi(type)

    override fun addLifecycles(vararg services: ServiceLifecycle) {
        lifecycles.addAll(services)
    }

    override fun startAll() {
        lifecycles.forEach { it.start() }
    }

    override fun clear() {
        lifecycles.reversed().forEach { it.stop() }
    }
}
