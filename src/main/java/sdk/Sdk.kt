/*
 * Exposes the library APIs of a session by their class, and lets callers clear or restart them.
 */
package sdk

import app.plugin.core.LibraryApi

/**
 * Main sdk session api.
 */
interface Sdk {
  fun <SdkLibraryApi : LibraryApi> getLibrary(apiClass: Class<SdkLibraryApi>): SdkLibraryApi
  fun clearSession()
  fun refreshSession()
}
