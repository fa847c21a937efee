package app.channel

/**
 * The registered [ChannelApi]: exposes one [ChannelService] for the app's lifetime.
 */
class DefaultChannelApi(private val service: ChannelService) : ChannelApi {
    override val channel: ChannelService = service
}
