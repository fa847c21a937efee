package standingslist

import adapters.LeagueClickListener
import adapters.LeagueItem

/**
 * What the standings list shows for the selected jersey: its rows (the jersey header first), and
 * the listener its taps go to.
 */
data class JerseyState(val items: List<LeagueItem>, val clickListener: LeagueClickListener?)
