package ud

import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.LineupEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity

/** The state of a match's line-up page. */
sealed class LineupUiState {
    object Loading : LineupUiState()

    object Error : LineupUiState()

    /**
     * One team's line-up ([isHomeTeam]: the home team's): its starting players, its substitutes
     * ([players], the bench), and its manager; [event] gives the teams' names and the incidents.
     */
    data class Loaded(
        val event: EventEntity,
        val isHomeTeam: Boolean,
        val starting: List<LineupEntity>,
        val substitutes: List<LineupEntity>,
        val manager: List<LineupEntity>,
    ) : LineupUiState() {
        val players: List<ParticipantEntity> get() = substitutes.mapNotNull { it.player }
    }
}
