package com.pridato.tv2.ui.live.league

import nf.LeagueListItem

/**
 * The state of a league's match list: loading, or every match grouped by round with the position
 * of the round to scroll to (the first one not finished).
 */
abstract class MatchesViewState {
    object Loading : MatchesViewState()

    data class AllMatchesLoaded(val items: List<LeagueListItem>, val indexOfCurrentRound: Int) : MatchesViewState()
}
