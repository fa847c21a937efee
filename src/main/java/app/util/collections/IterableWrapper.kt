package app.util.collections

/**
 * Sequence view over an Iterable.
 */
class IterableWrapper<T>(private val iterable: Iterable<T>) : Sequence<T> {
    /**
     * Each call delegates to the iterable, so iteration can repeat.
     */
    override fun iterator(): Iterator<T> = iterable.iterator()
}
