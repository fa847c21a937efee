package app.common

/** Null checks over several values at once. */
object NullSafety {
    /** Runs [block] with both values when neither is null; otherwise does nothing and gives null. */
    fun <A : Any, B : Any, R> letBoth(block: (A, B) -> R, first: A?, second: B?): R? =
        if (first != null && second != null) block(first, second) else null
}
