package app.channel

import app.session.ChannelSession

/**
 * Channel service exposed through [ChannelApi].
 */
interface ChannelService {

    /**
     * Get the session.
     *
     * @return the [ChannelSession].
     */
    @Deprecated("")
    fun getSession(): ChannelSession

    /**
     * Get the status.
     */
    fun getStatus(): g7.b_2

    /**
     * Pass a listener to the service.
     *
     * @param listener the [ResultListener] to add.
     */
    fun addListener(listener: ResultListener)
}
