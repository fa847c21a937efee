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
    fun getStatus(): io.reactivex.rxjava3.core.Observable<ResultListener>

    /**
     * Pass a listener to the service.
     *
     * @param listener the [ResultListener] to add.
     */
    fun addListener(listener: ResultListener)
}
