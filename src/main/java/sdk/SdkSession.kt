/*
 * Implements the session API by forwarding each call to an ApiRegistry obtained through an
 * injected Dagger Lazy provider. All three lateinit fields must be set before use, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package sdk

import app.plugin.core.ApiRegistry
import app.plugin.core.LibraryApi
import app.pin.contract.PinFlow
import app.profile.state.ClientInfo

class SdkSession : Sdk {

  // -----------------------------------------------------------
  // Libraries
  // -----------------------------------------------------------


  // Injections Shall be set before
  lateinit var internalSessionManager: PinFlow

  lateinit var sessionStore: ClientInfo

  lateinit var libraryRegistryProvider: dagger.Lazy<ApiRegistry>

  /**
   * Calls the provider on each access; a Dagger Lazy builds the registry on the first get and
   * returns that same instance afterwards.
   */
  private val libraryRegistry: ApiRegistry
    get() = libraryRegistryProvider.get()

  // -----------------------------------------------------------
  // Public API
  // -----------------------------------------------------------

  override fun <SdkLibraryApi : LibraryApi> getLibrary(apiClass: Class<SdkLibraryApi>): SdkLibraryApi {
    // Throws rather than returning null when no API is registered for the class.
    return libraryRegistry.getApiOrThrow(apiClass)
  }

  override fun clearSession() {
    libraryRegistry.clear()
  }

  override fun refreshSession() {
    libraryRegistry.startAll()
  }

  companion object
}
