package nd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R

/** The sponsor's item above a match summary's header, for a tournament the sponsor presents. */
class SponsoredItem(val tournamentId: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_match_summary_sponsored

    override val id: Long get() = "sponsored:$tournamentId".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemMatchSummarySponsoredBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) = Unit
}
