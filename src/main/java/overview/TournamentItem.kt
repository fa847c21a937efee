package overview

import adapters.ExpandableItem
import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.live.league.LeagueFragment
import com.pridato.tv2.ui.live.league.LeagueViewType
import md.MatchItem
import util.Utils

/**
 * One tournament of the live overview: its name, and its matches of the day while it is expanded
 * (the state kept in [expandedItems] under this row's id; expanded until folded). A tap on the
 * name opens the tournament, a tap on a match the match.
 */
class TournamentItem(
    val stage: TournamentStageEntity,
    val sportType: SportType,
    private val expandedItems: Map<Long, Boolean>,
) : LeagueItem(), ExpandableItem {

    override val layoutId: Int get() = R.layout.item_live_tournament

    override val id: Long get() = "tournament:${stage.id}".hashCode().toLong()

    override val isExpanded: Boolean get() = expandedItems[id] ?: true

    override fun initializeBinding(view: View): ViewBinding = ItemLiveTournamentBinding.bind(view)

    override fun expandToggle(binding: ViewBinding): View = (binding as ItemLiveTournamentBinding).tournamentExpand

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemLiveTournamentBinding
        binding.tournamentName.text = Utils.displayName(stage)
        binding.tournamentExpand.setImageResource(if (isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
        val matches = binding.tournamentMatches
        matches.removeAllViews()
        matches.visibility = if (isExpanded) View.VISIBLE else View.GONE
        if (!isExpanded) return
        stage.events.orEmpty().forEach { event ->
            val match = MatchItem(event, stage.id)
            val view = LayoutInflater.from(matches.context).inflate(match.layoutId, matches, false)
            match.bind(match.initializeBinding(view), listener)
            view.setOnClickListener { listener?.onItemClicked(match) }
            matches.addView(view)
        }
    }

    /** The arguments of the tournament's league screen: table and matches, or matches alone for a cup. */
    fun leagueArguments() = LeagueFragment.createArguments(
        if (stage.isCup) LeagueViewType.MATCHES else LeagueViewType.MATCHES_AND_TABLE,
        sportType.id,
        stage.id.orEmpty(),
        Utils.nameWithSeason(stage),
        LeagueFragment.DEFAULT_VALUE,
    )
}
