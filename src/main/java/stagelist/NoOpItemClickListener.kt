package stagelist

import adapters.EventBoxClickListener
import adapters.LeagueItem

/**
 * The stage list's click listener: a tapped stage opens nothing.
 */
object NoOpItemClickListener : EventBoxClickListener {
    override fun onItemClicked(item: LeagueItem) = Unit
}
