package sdk

import app.plugin.core.Library
import app.plugin.core.LibraryFactory

/**
 * Sorting the pairs by descending priority of their library.
 * @property priorities Map with the libraries as keys
 */
class ComparatorByKey<T>(private val priorities: Map<Library, Int>) : Comparator<Pair<Library, LibraryFactory?>> {
  override fun compare(o1: Pair<Library, LibraryFactory?>, o2: Pair<Library, LibraryFactory?>): Int {
    // Arguments are swapped to sort by descending priority; a library missing from the map gives
    // null, which compareValues orders lowest, so it sorts last.
    return compareValues(priorities[o2.first], priorities[o1.first])
  }
}
