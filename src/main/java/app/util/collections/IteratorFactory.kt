package app.util.collections

/**
 * Function returning a new iterator over the wrapped Iterable on each call.
 */
class IteratorFactory<T>(private val iterable: Iterable<T>) : () -> Iterator<T> {
    /**
     * Each invocation asks the iterable for a new iterator; no iterator state is kept here.
     */
    override fun invoke(): Iterator<T> = iterable.iterator()
}
