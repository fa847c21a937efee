/*
 * Keeps one Random per thread: the first read on a thread creates it, and later reads on that
 * thread reuse it.
 */
package app.random2

import java.util.Random

/**
 * Keeps one [Random] per thread.
 */
class ThreadLocalRandomSource : RandomSource() {
    @JvmField
    val threadLocalRandom: ThreadLocal<Random> = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
        get() = threadLocalRandom.get()
}
