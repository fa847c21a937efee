/*
 * Forwards every PinStore call to the ReelsRemoteSource supplied through setListener.
 */
package viewing.session

import app.pin.contract.PinStore
import app.remote.ReelsRemoteSource

class AuthGateway : PinStore {
    override fun setListener(handler: ReelsRemoteSource) {
        this.handler = handler
    }

    override fun setPin(profileToken: String) {
        handler.onCategorySelected(profileToken)
    }

    override suspend fun loadPinAsync() =
        handler.loadRecent()

    override suspend fun fetchPinAsync(pin: String?) =
        handler.fetchHistory(pin)

    /**
     * Must be set through setListener before any other call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: ReelsRemoteSource
}
