/*
 * Dagger factory that resolves a PlayerCapabilities and returns a new PlayerConstants on each get
 * call.
 */
package player

import dagger.internal.Factory
import javax.inject.Provider

class PlayerCapabilitiesProvider(
    private val capabilities: Provider<PlayerCapabilities>
) : Factory<PlayerConstants> {
    override fun get(): PlayerConstants {
        val playerCapabilities = capabilities.get()
        return PlayerConstants()
    }
}
