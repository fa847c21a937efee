package vc

import androidx.lifecycle.Observer
import com.pridato.tv2.ui.live.matchdetails.team.EventLineupFragment
import jc.FragmentMatchDetailsTeamBinding
import nf.LeagueAdapter
import nf.LeagueItem
import ud.LineupUiState
import vd.LineupPlayerItem
import vd.LineupSwitchItem

/**
 * Renders a match's line-up page into its list's four sections (home, away, substitutes,
 * manager): the shown team's starting players go under the team switch in its own section, the
 * other team's section stays empty. An error empties the list.
 */
class LiveDataObserver(private val fragment: EventLineupFragment) : Observer<LineupUiState> {

    override fun onChanged(value: LineupUiState) {
        if (!fragment.hasBinding()) return
        @Suppress("UNCHECKED_CAST")
        val adapter = (fragment.binding as FragmentMatchDetailsTeamBinding).recyclerView.adapter as? LeagueAdapter<LeagueItem> ?: return
        val (home, away, substitutes, manager) = adapter.sections
        when (value) {
            is LineupUiState.Loaded -> {
                val event = value.event
                val starting = listOf(
                    LineupSwitchItem(event.homeTeam?.name.orEmpty(), event.awayTeam?.name.orEmpty(), value.isHomeTeam, fragment),
                ) + value.starting.map { LineupPlayerItem(it, event, fragment) }
                home.update(if (value.isHomeTeam) starting else emptyList())
                away.update(if (value.isHomeTeam) emptyList() else starting)
                substitutes.update(value.substitutes.map { LineupPlayerItem(it, event, fragment) })
                manager.update(value.manager.map { LineupPlayerItem(it, event, fragment) })
            }
            LineupUiState.Error -> adapter.sections.forEach { it.clear() }
            LineupUiState.Loading -> Unit
        }
    }
}
