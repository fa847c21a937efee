/*
 * Wraps a value that may be null, with hasValue reporting whether it is non-null.
 */
package com.pridato.tv2.domain.entities

class Optional<T>(val value: T? = null) {
    fun hasValue(): Boolean = value != null

    companion object {
        fun <T> empty(): Optional<T> = Optional(null)
        /**
         * Passing null when T is nullable gives the same state as empty().
         */
        fun <T> of(value: T): Optional<T> = Optional(value)
    }
}
