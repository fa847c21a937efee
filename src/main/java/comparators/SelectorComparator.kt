/*
 * Compares two items key by key through compareNullable. The first nonzero result decides, and
 * items equal on every key, or compared with no selectors, give 0.
 */
package comparators

import ordering.compareNullable

class SelectorComparator<T>(vararg selectors: (T) -> Comparable<*>?) : Comparator<T> {
    @JvmField
    val selectors = selectors

    override fun compare(a: T, b: T): Int {
        for (fn in selectors) {
            val v = compareNullable(fn(a), fn(b))
            if (v != 0) return v
        }
        return 0
    }
}
