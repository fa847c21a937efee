package adapters

/**
 * A group of rows shown by a [LeagueAdapter] (see LeagueAdapter.set and setSections): updating it
 * replaces its rows in the adapter.
 */
open class LeagueSection {

    var items: List<LeagueItem> = emptyList()
        private set

    internal var adapter: LeagueAdapter<*>? = null

    /** The rows the adapter shows for this section. */
    open val shownItems: List<LeagueItem> get() = items

    fun update(newItems: List<LeagueItem>) {
        items = newItems.toList()
        changed()
    }

    fun clear() = update(emptyList())

    /** Shows this section's rows again in its adapter. */
    protected fun changed() {
        adapter?.showSections()
    }
}
