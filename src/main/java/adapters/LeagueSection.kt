package adapters

/**
 * A group of rows shown by a [LeagueAdapter] (see LeagueAdapter.set): updating it replaces the
 * rows the adapter shows.
 */
class LeagueSection {

    var items: List<LeagueItem> = emptyList()
        private set

    internal var adapter: LeagueAdapter<*>? = null

    fun update(newItems: List<LeagueItem>) {
        items = newItems.toList()
        adapter?.setItems(items)
    }

    fun clear() = update(emptyList())
}
