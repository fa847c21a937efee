package app.channel.inject

import app.channel.ChannelApi
import app.channel.ChannelService
import app.channel.DefaultChannelApi
import javax.inject.Provider

/**
 * Creates the [ChannelApi] over the service that [serviceProvider] gives.
 */
class ChannelApiFactory(private val serviceProvider: Provider<ChannelService>) : Provider<ChannelApi> {
    override fun get(): ChannelApi = DefaultChannelApi(serviceProvider.get())
}
