/*
 * Connectivity source with a lifecycle: a current snapshot plus a stream of changes.
 */
package app.factory2

import app.plugin.core.ServiceLifecycle
import kotlinx.coroutines.flow.Flow

interface NetworkController : ServiceLifecycle {
  fun isConnected(): Boolean
  fun getConnectivityFlow(): Flow<Boolean>
}
