package app.session

import app.channel.ResultListener

/**
 * The channel's session: the last result that went through the channel (null before the first).
 */
class ChannelSession {
    @Volatile
    var lastResult: ResultListener? = null
        internal set
}
