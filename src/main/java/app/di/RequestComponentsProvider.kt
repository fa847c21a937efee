/*
 * Exposes the NetworkConfig held by NetworkApi by calling getConfig() on the provided instance at
 * each get().
 */
package app.di

import app.network2.NetworkApi
import app.network2.NetworkConfig
import javax.inject.Provider

class RequestComponentsProvider(
    private val module: NetworkModule,
    private val networkRequestComponentsProvider: Provider<NetworkApi>,
) : Provider<NetworkConfig> {

    override fun get(): NetworkConfig = networkRequestComponentsProvider.get().getConfig()
}
