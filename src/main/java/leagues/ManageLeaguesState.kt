package leagues

import adapters.LeagueItem

/**
 * What the followed-leagues editor shows: whether the leagues are still loading, and the rows of
 * those that match the search.
 */
data class ManageLeaguesState(val loading: Boolean, val items: List<LeagueItem>)
