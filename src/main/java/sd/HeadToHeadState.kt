package sd

import com.pridato.tv2.domain.entities.rs2.IncidentEntity

/**
 * What one side's goal row of the match-summary header shows: that team's goal incidents, in the
 * order they happened.
 */
data class HeadToHeadState(val goals: List<IncidentEntity>)
