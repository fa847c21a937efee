package app.util.collections

/** Merges [first] and [second] with [mergeFunction] (e.g. app.polls2.MapMergeFunction). */
fun <T> merge(mergeFunction: (T?, T?) -> T?, first: T?, second: T?): T? = mergeFunction(first, second)
