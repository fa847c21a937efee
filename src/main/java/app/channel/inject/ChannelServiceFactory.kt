package app.channel.inject

import app.channel.ChannelService
import app.channel.DefaultChannelService
import javax.inject.Provider

/**
 * Creates a new [ChannelService] on each get(); ChannelModule wraps it in a single-instance provider.
 */
class ChannelServiceFactory : Provider<ChannelService> {
    override fun get(): ChannelService = DefaultChannelService()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ChannelServiceFactory()
    }
}
