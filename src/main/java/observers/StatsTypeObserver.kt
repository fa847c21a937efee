package observers

import androidx.lifecycle.Observer
import com.pridato.tv2.ui.statistics.tournament.statstype.StatsTypeFragment
import databinding.StatsTypeBinding
import listadapter.LeagueAdapter
import listadapter.LeagueItem
import statstype.StatsTypeState
import statstype.StatsTypeTitles

/**
 * Renders a statistics list: its rows once loaded; an error clears them.
 */
class StatsTypeObserver(private val fragment: StatsTypeFragment, private val titles: StatsTypeTitles) : Observer<StatsTypeState> {

    override fun onChanged(value: StatsTypeState) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding as StatsTypeBinding
        @Suppress("UNCHECKED_CAST")
        val adapter = binding.table.adapter as? LeagueAdapter<LeagueItem> ?: return
        binding.statValue.setText(titles.tableHeaderTitle)
        when (value) {
            is StatsTypeState.Loaded -> adapter.setItems(value.rows)
            is StatsTypeState.Error -> adapter.clear()
        }
    }
}
