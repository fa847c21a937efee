package standingslist

import adapters.LeagueClickListener
import adapters.LeagueItem
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * Switches the standings to the jersey the user picks in the jersey header; taps on rider rows do
 * nothing.
 */
class StandingsCallback(private val viewModel: StandingsViewModel) : LeagueClickListener {

    fun onJerseySelected(jersey: CyclingNavigationType) {
        if (jersey != viewModel.currentJersey) {
            viewModel.selectJersey(jersey)
        }
    }

    override fun onItemClicked(item: LeagueItem) = Unit
}
