/*
 * Lazily yields only the source items that match the predicate, testing each item once and only
 * when the caller asks for the next match.
 */
package app.sequence

class FilterSequence<T>(private val source: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {

	override fun iterator(): Iterator<T> = FilterIterator(this)

	class FilterIterator<T>(private val owner: FilterSequence<T>) : Iterator<T> {
		private val iterator = owner.source.iterator()
		// -1: not computed yet, 0: no more items, 1: nextItem holds the next match
		private var state = -1
		private var nextItem: T? = null

		private fun computeNext() {
			while (iterator.hasNext()) {
				val item = iterator.next()
				if (owner.predicate(item)) {
					state = 1
					nextItem = item
					return
				}
			}
			state = 0
		}

		override fun hasNext(): Boolean {
			if (state == -1) {
				computeNext()
			}
			return state == 1
		}

		override fun next(): T {
			if (state == -1) {
				computeNext()
			}
			if (state == 0) {
				throw NoSuchElementException()
			}
			val result = nextItem as T
			nextItem = null
			// Resetting to -1 makes the next call look further ahead; for 1, 2, 3 with an even
			// test, next() returns 2 and the search then ends in state 0.
			state = -1
			return result
		}
	}
}
