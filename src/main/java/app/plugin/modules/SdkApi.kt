/*
 * Marker LibraryApi whose class serves as SdkLibrary's registry key.
 */
package app.plugin.modules

import app.plugin.core.LibraryApi

interface SdkApi : LibraryApi
