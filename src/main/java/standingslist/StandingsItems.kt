/*
 * Picks the standing that belongs to one jersey out of a tour's standings, and turns its riders
 * into StandingRowItems. The result is worked out once, at construction, from the entities and
 * jersey passed in.
 */
package standingslist

import adapters.LeagueItem
import com.pridato.tv2.domain.entities.rs2.SportStandingType
import com.pridato.tv2.domain.entities.rs2.StandingEntity
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * The rider rows of one jersey: the riders of that jersey's standing (its live standing when the
 * list holds one, else its final one), in rank order.
 */
class StandingsItems(
    entities: List<StandingEntity>,
    jersey: CyclingNavigationType,
    val callback: StandingsCallback,
) {
    /**
     * Keeps the standings whose type belongs to the jersey, then puts the "_LIVE" types first. The
     * sort is stable, so equal entries keep their order. It takes the first one and sorts its
     * riders by rank, with null ranks last. For example, [YELLOW_JERSEY, YELLOW_JERSEY_LIVE] puts
     * the live standing first.
     */
    val items: List<LeagueItem> = entities
        .filter { it.type in standingTypes(jersey) }
        .sortedByDescending { it.type?.name?.endsWith("_LIVE") == true }
        .firstOrNull()
        ?.standingParticipant
        .orEmpty()
        .sortedBy { it.rank ?: Int.MAX_VALUE }
        .map { StandingRowItem(it) }

    /**
     * This `when` has no else branch, so the enum must be covered in full. A new
     * CyclingNavigationType constant will not compile until it is mapped here.
     */
    private fun standingTypes(jersey: CyclingNavigationType): List<SportStandingType> = when (jersey) {
        CyclingNavigationType.YELLOW_JERSEY -> listOf(SportStandingType.YELLOW_JERSEY, SportStandingType.YELLOW_JERSEY_LIVE)
        CyclingNavigationType.SPRINT_JERSEY -> listOf(SportStandingType.SPRINT_JERSEY, SportStandingType.SPRINT_JERSEY_LIVE)
        CyclingNavigationType.MOUNTAIN_JERSEY -> listOf(SportStandingType.MOUNTAIN_JERSEY, SportStandingType.MOUNTAIN_JERSEY_LIVE)
        CyclingNavigationType.YOUTH_JERSEY -> listOf(SportStandingType.YOUTH_JERSEY, SportStandingType.YOUTH_JERSEY_LIVE)
        // These jerseys match no standing type, so items is empty and the list shows only the
        // header.
        CyclingNavigationType.STAGES, CyclingNavigationType.UNKNOWN -> emptyList()
    }
}
