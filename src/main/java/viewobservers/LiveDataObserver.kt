package viewobservers

import androidx.lifecycle.Observer
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.statistics.tournament.statstype.StatsTypeFragment
import databinding.StatsTypeBinding

/**
 * Names the loaded stage's season under a statistics list's title when the screen was given no
 * subtitle.
 */
class LiveDataObserver(private val fragment: StatsTypeFragment) : Observer<List<TournamentStageEntity>> {

    override fun onChanged(value: List<TournamentStageEntity>) {
        if (!fragment.hasBinding()) return
        val toolbar = (fragment.binding as StatsTypeBinding).toolbar
        if (toolbar.subtitle.isNullOrEmpty()) {
            toolbar.subtitle = value.firstOrNull()?.tournamentSeason?.season
        }
    }
}
