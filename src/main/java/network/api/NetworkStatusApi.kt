/*
 * Exposes a Flow of Boolean values named observeEnabled and a current isActive flag.
 */
package network.api

import app.plugin.core.LibraryApi
import kotlinx.coroutines.flow.Flow

/**
 * API registered by [NetworkApiPlugin].
 */
interface NetworkStatusApi : LibraryApi {
    val observeEnabled: Flow<Boolean>
    val isActive: Boolean
}
