/*
 * Makes the top row of the standings list. When bound, it pairs four tab views with the four
 * jerseys, marks as selected the tab whose jersey equals the item's jersey, and gives every tab a
 * click handler that sends that tab's jersey on to the list's StandingsCallback.
 */
package standingslist

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import adapters.LeagueClickListener
import adapters.LeagueItem
import com.pridato.tv2.R
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * The header of the standings: one tab per jersey, the shown one selected; a tap on another jersey
 * goes to the list's [StandingsCallback].
 */
class JerseyHeader(val jersey: CyclingNavigationType) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_jersey_header

    /**
     * The header's id is a fixed constant, so it stays the same across jersey switches; rider rows
     * get ids from hashes instead.
     */
    override val id: Long get() = HEADER_ID

    override fun initializeBinding(view: View): ViewBinding = ItemJerseyHeaderBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        // This cast throws if the binding comes from another layout, so it relies on
        // initializeBinding having bound item_jersey_header.
        binding as ItemJerseyHeaderBinding
        val tabs = listOf(
            binding.jerseyYellow to CyclingNavigationType.YELLOW_JERSEY,
            binding.jerseySprint to CyclingNavigationType.SPRINT_JERSEY,
            binding.jerseyMountain to CyclingNavigationType.MOUNTAIN_JERSEY,
            binding.jerseyYouth to CyclingNavigationType.YOUTH_JERSEY,
        )
        // Only these four jerseys have tabs. For STAGES or UNKNOWN, no tab matches, so no tab
        // shows as selected.
        tabs.forEach { (tab: TextView, tabJersey) ->
            tab.isSelected = tabJersey == jersey
            // If the listener is null or is not a StandingsCallback, the safe cast gives null and
            // the tap does nothing. Tapping the jersey that is already shown is dropped by
            // StandingsCallback.
            tab.setOnClickListener { (listener as? StandingsCallback)?.onJerseySelected(tabJersey) }
        }
    }

    private companion object {
        const val HEADER_ID = -1L
    }
}
