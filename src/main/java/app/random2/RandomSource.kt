package app.random2

import java.util.Random

/**
 * Random provider backed by a [Random].
 */
abstract class RandomSource : RandomProvider() {
    abstract val random: Random

    /**
     * Final, so every subclass draws from random. Random throws if bound is not positive.
     */
    final override fun nextInt(bound: Int): Int = random.nextInt(bound)
}
