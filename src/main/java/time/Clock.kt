package time

/**
 * The time source that timing code reads, so tests can drive it. [System] reads the wall clock.
 */
interface Clock {
    fun currentTimeMillis(): Long

    object System : Clock {
        override fun currentTimeMillis(): Long = java.lang.System.currentTimeMillis()
    }
}
