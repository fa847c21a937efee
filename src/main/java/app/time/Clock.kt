package app.time

/**
 * Wall-clock time source, so that time can be fixed in tests.
 */
fun interface Clock {
    fun currentTimeMillis(): Long

    companion object {
        /** The system clock. */
        @JvmField
        val SYSTEM: Clock = Clock { System.currentTimeMillis() }
    }
}
