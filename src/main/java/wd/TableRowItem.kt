package wd

import android.graphics.Typeface
import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StandingDataType
import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/**
 * One team's line of a league table: rank, name, played, won, drawn, lost, goals and points, with a
 * marker when its rank is highlighted (promotion, relegation, ...). A tap opens the team.
 */
class TableRowItem(
    val row: StandingParticipantEntity,
    private val highlighted: Boolean,
    val sportTypeId: Int,
) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_stage_table_row

    override val id: Long get() = (row.participant?.id ?: "${row.rank}").hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemStageTableRowBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemStageTableRowBinding
        binding.tableRank.text = row.rank?.toString().orEmpty()
        binding.tableHighlight.visibility = if (highlighted) View.VISIBLE else View.INVISIBLE
        binding.tableTeam.text = row.participant?.name.orEmpty()
        binding.tablePlayed.text = row.getTeamData(StandingDataType.MATCHES_PLAYED)
        binding.tableWins.text = row.getTeamData(StandingDataType.WINS)
        binding.tableDraws.text = row.getTeamData(StandingDataType.DRAWS)
        binding.tableLosses.text = row.getTeamData(StandingDataType.LOSES)
        binding.tableGoals.text = "${row.getTeamData(StandingDataType.GOALS_FOR)}-${row.getTeamData(StandingDataType.GOALS_AGAINST)}"
        binding.tablePoints.text = row.getTeamData(StandingDataType.POINTS)
        binding.tablePoints.setTypeface(null, Typeface.BOLD)
    }

    companion object {
        /** The lines of [stage]'s league table (the live one when there is one), in rank order. */
        fun rowsOf(stage: TournamentStageEntity): List<LeagueItem> {
            val table = stage.leagueTable ?: return emptyList()
            val sportTypeId = stage.tournamentSeason?.tournamentTemplate?.sport?.type?.id ?: 0
            return table.standingParticipant.orEmpty()
                .sortedBy { it.rank ?: Int.MAX_VALUE }
                .map { TableRowItem(it, it.rank?.let(table::getTeamHighlight) != null, sportTypeId) }
        }
    }
}
