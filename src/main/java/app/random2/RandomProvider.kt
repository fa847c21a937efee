package app.random2

import app.random.ThreadLocalRandomProvider
import app.version.VersionInfo
import java.io.Serializable

/**
 * Source of random integers; the shared [provider] is chosen by API level.
 */
abstract class RandomProvider {
    abstract fun nextInt(bound: Int): Int

    /**
     * Serializable instance that delegates to [provider].
     */
    class SerializableRandomProvider : RandomProvider(), Serializable {
        /**
         * This class has no state of its own, so every call reads the shared provider.
         */
        override fun nextInt(bound: Int): Int {
            return provider.nextInt(bound)
        }
    }

    /**
     * provider is chosen once, when the class loads. A null API level, or level 34 and above,
     * selects ThreadLocalRandomProvider.
     */
    companion object {
        @JvmField
        val DEFAULT_SOURCE: SerializableRandomProvider = SerializableRandomProvider()

        // Below API level 34 the per-thread source is used
        @JvmField
        val provider: RandomSource = VersionInfo.Api.level.let { apiLevel ->
            if (apiLevel != null && apiLevel < 34) ThreadLocalRandomSource() else ThreadLocalRandomProvider()
        }
    }
}
