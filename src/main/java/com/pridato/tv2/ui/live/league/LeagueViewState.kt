package com.pridato.tv2.ui.live.league

/**
 * The state of a league's screen: loading its stage, the stage failed to load, or loaded with its
 * name and whether it has groups to pick a table from.
 */
abstract class LeagueViewState {
    data class Error(val error: Throwable) : LeagueViewState()

    object Loading : LeagueViewState()

    data class StageLoaded(val leagueName: String, val groupsAreSelectable: Boolean) : LeagueViewState()
}
