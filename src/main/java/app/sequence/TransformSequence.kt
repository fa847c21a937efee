/*
 * Lazily maps each source item through the transformer as it is read, with one call per next() and
 * hasNext passed straight through.
 */
package app.sequence

class TransformSequence<T, R>(private val source: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

	override fun iterator(): Iterator<R> = TransformIterator(this)

	class TransformIterator<T, R>(private val owner: TransformSequence<T, R>) : Iterator<R> {
		private val iterator = owner.source.iterator()

		override fun hasNext(): Boolean {
			return iterator.hasNext()
		}

		override fun next(): R {
			return owner.transformer(iterator.next())
		}
	}
}
