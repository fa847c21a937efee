/*
 * Provides a SharingStarted policy that emits a single START command whatever the subscriber
 * count. It also offers static helpers for buffer sizing, character classification, argument
 * checks, last-element lookup, list pruning, coroutine start-up and token names. None of these
 * helpers share state.
 */
package json

import allocator.BufferAllocator
import buffer.BoundedBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class SharingStartedEager(val kind: Int) : SharingStarted {
    /**
     * Ignores subscriptionCount and emits START once, so sharing begins immediately and this
     * policy never stops it.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        flowOf(SharingCommand.START)

    // The capacity is clamped to the range 4096..1048576.
    fun newBuffer(size: Int): BoundedBuffer {
        val capacity = Math.min(1048576, Math.max(4096, size))
        return BoundedBuffer(capacity, BufferAllocator())
    }

    override fun toString(): String =
        when (kind) {
            // Only kind 2 gets a readable name; other kinds use the default Object string.
            2 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }

    companion object {
        // Characters from '~' upwards fall into token class 0.
        @JvmStatic
        fun charToTokenClass(c: Char): Byte = if (c < '~') x7.e.b[c.code] else 0

        @JvmStatic
        fun requireNonNegative(value: Long, name: String) {
            // Zero passes. For example, value -1 with name "size" throws with the message "size
            // (-1) must be >= 0".
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun lastElement(iterable: Iterable<*>): Any? {
            if (iterable is List<*>) {
                // An empty list is checked up front so that it throws NoSuchElementException.
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return androidx.appcompat.view.menu.a_2.c(1, iterable)
            }
            // The do-while calls next before hasNext, so an empty non-list iterable throws from
            // next; otherwise the loop walks to the final element.
            val iterator = iterable.iterator()
            var element: Any?
            do {
                element = iterator.next()
            } while (iterator.hasNext())
            return element
        }

        @JvmStatic
        fun lastElementOrNull(iterable: Iterable<*>): Any? {
            // Empty collections return null without iterating, and null is also returned when the
            // last element itself is null.
            if (iterable is Collection<*>) {
                if (iterable.isEmpty()) {
                    return null
                }
                if (iterable is List<*>) {
                    return androidx.appcompat.view.menu.a_2.c(1, iterable)
                }
            }
            val iterator = iterable.iterator()
            var element: Any? = null
            while (iterator.hasNext()) {
                element = iterator.next()
            }
            return element
        }

        // Removes the matching elements after [from], then every element in [to, from).
        @JvmStatic
        fun removeMatching(list: MutableList<Any?>, predicate: r1.k_2<Any?>, to: Int, from: Int) {
            // Both loops run from high to low indices, so a removal never shifts an index still to
            // be visited. For example, size 6, to 1, from 3 tests indices 5 and 4, keeps 3, then
            // removes 2 and 1.
            for (index in list.size - 1 downTo from + 1) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
            }
            for (index in from - 1 downTo to) {
                list.removeAt(index)
            }
        }

        // Starts the block as a cancellable coroutine; a failure while dispatching is passed to the completion and rethrown.
        @JvmStatic
        fun startCancellable(
            block: suspend Any?.() -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ) {
            try {
                i7.g.a(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Maps token class codes to readable names; unlisted codes, including 0 and 3, read as
         * "valid token".
         */
        @JvmStatic
        fun tokenDescription(token: Byte): String =
            when (token.toInt()) {
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                10 -> "end of the input"
                127 -> "invalid token"
                else -> "valid token"
            }
    }
}
