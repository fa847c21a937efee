package player

import B5.e
import E6.a_2

class PlayerCapabilitiesProvider(
    private val capabilities: a_2<PlayerCapabilities>
) : e {
    /**
     * Returns a new PlayerConstants on every call.
     */
    override fun get(): PlayerConstants {
        val playerCapabilities = capabilities.get()
        return PlayerConstants()
    }
}
