/*
 * Turns a stage's standing for one statistic into ranked rows. Each row's value text is worked out
 * once, in rowsOf, and passed in already formatted, so bind only copies fields into the layout.
 */
package statstype

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity
import com.pridato.tv2.domain.entities.rs2.StatsType
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/**
 * One ranked line of a statistics list: rank, player (or team), their team and the value.
 */
class StatsRowItem(
    val row: StandingParticipantEntity,
    private val value: String,
    val sportTypeId: Int,
) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_stats_type_row

    /**
     * The id is the participant's id, or the rank as text when that is missing; a null rank
     * becomes "null". The result is hashed to a Long.
     */
    override val id: Long get() = (row.participant?.id ?: "${row.rank}").hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemStatsTypeRowBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemStatsTypeRowBinding
        binding.statsRank.text = row.rank?.toString().orEmpty()
        binding.statsName.text = row.participant?.name.orEmpty()
        // The team shown is the participant's first career team. A null or empty career list
        // leaves it blank.
        binding.statsTeam.text = row.participant?.careerTeams?.firstOrNull()?.team?.name.orEmpty()
        binding.statsValue.text = value
    }

    companion object {
        /** The lines of [stage]'s standing of [statsType]'s type, in rank order. */
        fun rowsOf(stage: TournamentStageEntity, statsType: StatsType): List<LeagueItem> {
            // Uses the first standing whose type matches the statistic. If standings are null or
            // none match, the result is no rows at all.
            val standing = stage.standings?.firstOrNull { it.type == statsType.standingType } ?: return emptyList()
            // If any link from the stage to the sport type is null, the sport id is 0.
            val sportTypeId = stage.tournamentSeason?.tournamentTemplate?.sport?.type?.id ?: 0
            // Null ranks sort last. Each row's value is read from the statistic's data field, with
            // "0" as the default text.
            return standing.standingParticipant.orEmpty()
                .sortedBy { it.rank ?: Int.MAX_VALUE }
                .map { StatsRowItem(it, it.getPlayerData(statsType.dataField, "0"), sportTypeId) }
        }
    }
}
