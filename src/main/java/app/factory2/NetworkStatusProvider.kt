package app.factory2

import app.di.Provider2
import network.api.NetworkStatusApi

/**
 * Exposes NetworkController through NetworkStatusApi by delegating both queries.
 */
class NetworkStatusProvider(
  private val networkController: NetworkController,
  private val readerProvider: Provider2<NetworkReader>,
) : NetworkStatusApi {
  override fun observeEnabled() = networkController.getConnectivityFlow()
  override fun isActive() = networkController.isConnected()
}
