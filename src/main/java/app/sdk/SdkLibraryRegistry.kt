/*
 * Keeps library APIs keyed by their interface Class, together with a list of ServiceLifecycle
 * objects. Lookups go through findApi, which tries the exact class and then any registered
 * subtype. getApi throws IllegalArgumentException on a miss, while getApiOrNull returns null.
 * startAll and stopAll call start or stop on the lifecycles in list order.
 */
package app.sdk

import app.plugin.core.ApiRegistry
import app.plugin.core.LibraryApi
import app.plugin.core.ServiceLifecycle

class SdkLibraryRegistry : ApiRegistry {
    private val apis: MutableMap<Class<out LibraryApi>, LibraryApi> = mutableMapOf()
    private val services: MutableList<ServiceLifecycle> = mutableListOf()


    override fun <SdkLibraryApi : LibraryApi> getApi(apiInterface: Class<out LibraryApi>): SdkLibraryApi {
        return findApi<SdkLibraryApi>(apiInterface)
            ?: throw IllegalArgumentException("${apiInterface.name} is not a registered library Api.")
    }

    override fun startAll() {
        services
            .forEach(ServiceLifecycle::start)
    }

    override fun <SdkLibraryApi : LibraryApi> getApiOrNull(apiInterface: Class<out LibraryApi>): SdkLibraryApi? {
        return findApi<SdkLibraryApi>(apiInterface)
    }

    override fun <SdkLibraryApi : LibraryApi> registerApi(type: Class<out LibraryApi>, api: SdkLibraryApi) {
        // Removing first moves a re-registered type to the end of the map's insertion order, which
        // is the order findApi's subtype search walks.
        apis.remove(type)
        apis[type] = api
    }

    override fun addLifecycles(vararg lifecycles: ServiceLifecycle) {
        G6.z_2.O(services, lifecycles)
    }

    override fun stopAll() {
        services.forEach(ServiceLifecycle::stop)
    }

    // Falls back to a registered subtype when the exact type is not registered.
    private fun <SdkLibraryApi : LibraryApi> findApi(apiInterface: Class<out LibraryApi>): SdkLibraryApi? {
        var api: SdkLibraryApi? = apis[apiInterface] as SdkLibraryApi?

        if (api == null) {
            api = G6.C_2.j0(apis.filterKeys {
                apiInterface.isAssignableFrom(it)
            }.entries)?.value as SdkLibraryApi?
        }

        return api
    }
}
