package statsoverview

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity
import com.pridato.tv2.domain.entities.rs2.StatsType
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/**
 * A followed league's card in the statistics overview: the league's current stage, its top scorer
 * and its top assister. A tap opens the stage's top scorers.
 */
class StatsCardItem(val stage: TournamentStageEntity) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_stats_card

    override val id: Long get() = "card:${stage.id}".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemStatsCardBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemStatsCardBinding
        binding.statsCardTitle.text = stage.name.orEmpty()
        val scorer = leader(StatsType.TOP_SCORER)
        binding.statsCardTopScorer.text = scorer?.participant?.name.orEmpty()
        binding.statsCardTopScorerValue.text = scorer?.getPlayerData(StatsType.TOP_SCORER.dataField, "0").orEmpty()
        val assister = leader(StatsType.ASSISTS)
        binding.statsCardTopAssists.text = assister?.participant?.name.orEmpty()
        binding.statsCardTopAssistsValue.text = assister?.getPlayerData(StatsType.ASSISTS.dataField, "0").orEmpty()
    }

    /** The first-ranked line of the stage's standing for [statsType]; null when it has none. */
    private fun leader(statsType: StatsType): StandingParticipantEntity? =
        stage.standings?.firstOrNull { it.type == statsType.standingType }
            ?.standingParticipant?.minByOrNull { it.rank ?: Int.MAX_VALUE }
}
