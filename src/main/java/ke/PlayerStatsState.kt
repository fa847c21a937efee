package ke

import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/**
 * A player's statistics: the tournaments they have played in, the one shown, and their row in its
 * standings (null when that tournament has none for them).
 */
data class PlayerStatsState(
    val tournaments: List<TournamentStageEntity>,
    val selectedIndex: Int,
    val stats: StandingParticipantEntity?,
) {
    val selectedTournament: TournamentStageEntity? get() = tournaments.getOrNull(selectedIndex)
}
