package leagues

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.TournamentTemplateEntity

/**
 * A league in the followed-leagues editor: its name, its country, and whether it is followed. A tap
 * follows it or stops following it.
 */
class LeagueRowItem(
    val league: TournamentTemplateEntity,
    private val country: String,
    private val followed: Boolean,
) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_manage_league

    override val id: Long get() = "league:${league.id}".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemManageLeagueBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemManageLeagueBinding
        binding.leagueName.text = league.name.orEmpty()
        binding.leagueCountry.text = country
        binding.leagueFollowed.isChecked = followed
    }
}
