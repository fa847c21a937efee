package app.data.api

import app.stream.DataStream

/**
 * The session is exposed as a DataStream rather than a single value.
 */
interface SessionProvider {
    fun getSessionFlow(): DataStream
}
