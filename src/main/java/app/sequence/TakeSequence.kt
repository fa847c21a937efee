/*
 * Lazily yields at most count items from the source, and further take or drop calls return
 * narrowed sequences over the same source.
 */
package app.sequence

class TakeSequence<T>(private val source: Sequence<T>, private val count: Int) : Sequence<T>, DropTakeSequence<T> {
	init {
		require(count >= 0) { "count must be non-negative, but was $count." }
	}

	override fun iterator(): Iterator<T> = TakeIterator(this)

	override fun drop(n: Int): Sequence<T> =
		if (n >= count) emptySequence() else DropSequence(source, n, count)

	/**
	 * An n at or above count keeps this sequence, so take(5) on a take of 3 still yields 3 items.
	 */
	override fun take(n: Int): Sequence<T> =
		if (n >= count) this else TakeSequence(source, n)

	private class TakeIterator<T>(owner: TakeSequence<T>) : Iterator<T> {
		private val iterator = owner.source.iterator()
		private var remaining = owner.count

		override fun hasNext(): Boolean {
			// Checking remaining first stops reading the source once count items are out.
			return remaining > 0 && iterator.hasNext()
		}

		override fun next(): T {
			if (remaining == 0) {
				throw NoSuchElementException()
			}
			remaining--
			return iterator.next()
		}
	}
}
