package app.util.collections

/** The elements of first then second, each once, in that order; e.g. [a, b] and [b, c] give [a, b, c]. */
fun combineDistinct(first: List<*>, second: List<*>): List<Any?> = (first + second).distinct()
