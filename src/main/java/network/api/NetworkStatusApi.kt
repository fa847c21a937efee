package network.api

import app.plugin.core.LibraryApi
import g7.f

/**
 * API registered by [NetworkApiPlugin].
 */
interface NetworkStatusApi : LibraryApi {
    val observeEnabled: f<Boolean>
    /**
     * Implemented by NetworkStatusProvider, which NetworkApiPlugin registers under this interface.
     */
    val isActive: Boolean
}
