/*
 * Declares a registry that maps LibraryApi class keys to implementations and holds
 * ServiceLifecycle services to start together or clear.
 */
package app.plugin.core

interface ApiRegistry {
    fun <SdkLibraryApi : LibraryApi> registerApi(type: Class<out LibraryApi>, api: SdkLibraryApi)
    fun <SdkLibraryApi : LibraryApi> getApi(type: Class<out LibraryApi>): SdkLibraryApi?
    fun <SdkLibraryApi : LibraryApi> getApiOrThrow(type: Class<out LibraryApi>): SdkLibraryApi
    fun addLifecycles(vararg services: ServiceLifecycle)
    fun startAll()
    fun clear()
}
