package adapters

/**
 * Told when a row of a [LeagueAdapter] is tapped.
 */
fun interface LeagueClickListener {
    fun onItemClicked(item: LeagueItem)
}
