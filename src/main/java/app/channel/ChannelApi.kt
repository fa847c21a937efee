package app.channel

import app.plugin.core.LibraryApi

/**
 * API that exposes the [ChannelService].
 */
interface ChannelApi : LibraryApi {

    /**
     * Get the channel service.
     */
    val channel: ChannelService
}
