/*
 * One list row with a button per team; the selected state marks the team now shown. A tap does not
 * switch anything here: it only tells the listener which side was asked for (true for home, false
 * for away), and the new state comes back as a newly built item.
 */
package vd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import pd.LineupSwitchListener

/** The switch above a match's line-up: the home and the away team, the shown one selected. */
class LineupSwitchItem(
    private val homeTeamName: String,
    private val awayTeamName: String,
    private val isHomeTeam: Boolean,
    private val listener: LineupSwitchListener,
) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_lineup_switch

    /**
     * Derived from the layout, so the id is the same whatever teams are shown, and the adapter
     * sees a rebuilt switch as the same row.
     */
    override val id: Long get() = layoutId.toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemLineupSwitchBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemLineupSwitchBinding
        binding.lineupSwitchHome.text = homeTeamName
        binding.lineupSwitchHome.isSelected = isHomeTeam
        // this.listener is the constructor's switch listener; bind's LeagueClickListener parameter
        // shadows the name and goes unused. A tap on the side already selected still calls it.
        binding.lineupSwitchHome.setOnClickListener { this.listener.onLineupSwitched(true) }
        binding.lineupSwitchAway.text = awayTeamName
        binding.lineupSwitchAway.isSelected = !isHomeTeam
        binding.lineupSwitchAway.setOnClickListener { this.listener.onLineupSwitched(false) }
    }
}
