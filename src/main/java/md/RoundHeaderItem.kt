/*
 * A list row showing a round's title, formatted from a string resource with the round's name.
 */
package md

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R

/**
 * The header of one round in a league's match list.
 */
class RoundHeaderItem(val round: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_league_round_header

    /**
     * The "round:" prefix sets header ids apart from match ids, and two headers of the same round
     * get the same id.
     */
    override val id: Long get() = "round:$round".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemLeagueRoundHeaderBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        // The cast expects the binding made by initializeBinding; any other binding type throws
        // ClassCastException.
        binding as ItemLeagueRoundHeaderBinding
        binding.roundName.text = binding.root.context.getString(R.string.league_round_title, round)
    }
}
