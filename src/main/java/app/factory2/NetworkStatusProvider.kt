/*
 * Presents a NetworkController as NetworkStatusApi; both properties are getters, so each read asks
 * the controller again instead of caching.
 */
package app.factory2

import javax.inject.Provider
import network.api.NetworkStatusApi

class NetworkStatusProvider(
  private val networkController: NetworkController,
  private val readerProvider: Provider<NetworkReader>,
) : NetworkStatusApi {
  override val observeEnabled get() = networkController.getConnectivityFlow()
  override val isActive get() = networkController.isConnected()
}
