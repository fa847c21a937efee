/*
 * Stores a PIN synchronously, reads one back through suspend calls, and takes a listener.
 */
package app.pin.contract

import app.remote.ReelsRemoteSource

interface PinStore {

    fun setPin(pin: String)

    suspend fun fetchPinAsync(tag: String?): String?

    suspend fun loadPinAsync(): String?

    fun setListener(listener: ReelsRemoteSource)
}
