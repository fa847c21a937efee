/*
 * Stand-in for androidx.mediarouter:mediarouter (MediaRouteSelector), which the registry does not
 * serve. Only what the app calls: a selector is an immutable set of route control categories.
 */
package androidx.mediarouter.media

class MediaRouteSelector private constructor(val controlCategories: List<String>) {

    fun isEmpty(): Boolean = controlCategories.isEmpty()

    override fun equals(other: Any?): Boolean =
        other is MediaRouteSelector && other.controlCategories == controlCategories

    override fun hashCode(): Int = controlCategories.hashCode()

    override fun toString(): String = "MediaRouteSelector{controlCategories=$controlCategories}"

    class Builder {
        private val categories = LinkedHashSet<String>()

        fun addControlCategory(category: String): Builder = apply { categories += category }

        fun build(): MediaRouteSelector = MediaRouteSelector(categories.toList())
    }

    companion object {
        @JvmField
        val EMPTY = MediaRouteSelector(emptyList())
    }
}
