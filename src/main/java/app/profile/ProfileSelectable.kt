/*
 * Library API contract for resetting, flushing and asking whether the implementation is ready.
 */
package app.profile

import app.plugin.core.LibraryApi

interface ProfileSelectable : LibraryApi {
    fun reset()
    fun flush()
    fun isReady(): Boolean
}
