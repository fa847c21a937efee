package m2

import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.functions.Consumer
import ke.PlayerStatsViewModel

/**
 * Hands a player's tournaments to the profile's view model, which shows [tournamentStageId] (or
 * the first tournament).
 */
class TournamentStatsCallback(
    private val viewModel: PlayerStatsViewModel,
    private val participantId: String,
    private val tournamentStageId: String?,
) : Consumer<List<TournamentStageEntity>> {
    override fun accept(tournaments: List<TournamentStageEntity>) {
        viewModel.onTournamentsLoaded(participantId, tournaments, tournamentStageId)
    }
}
