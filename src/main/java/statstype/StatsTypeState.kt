package statstype

import adapters.LeagueItem

/** The state of a statistics list. */
abstract class StatsTypeState {
    object Loading : StatsTypeState()

    data class Loaded(val rows: List<LeagueItem>) : StatsTypeState()

    data class Error(val error: Throwable) : StatsTypeState()
}
