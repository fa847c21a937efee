/*
 * Supplies the calling thread's ThreadLocalRandom, so threads do not share one generator.
 */
package app.random

import app.random2.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSource() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
