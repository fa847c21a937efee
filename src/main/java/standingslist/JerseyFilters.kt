package standingslist

import com.pridato.tv2.domain.entities.rs2.SportStandingType
import com.pridato.tv2.domain.entities.rs2.StandingEntity

/*
 * Matches a jersey's final standing, so that it can be dropped when the live standing of the same
 * jersey is there.
 */

object YellowJerseyFilter : (StandingEntity) -> Boolean {
    override fun invoke(standing: StandingEntity): Boolean = standing.type == SportStandingType.YELLOW_JERSEY
}

object SprintJerseyFilter : (StandingEntity) -> Boolean {
    override fun invoke(standing: StandingEntity): Boolean = standing.type == SportStandingType.SPRINT_JERSEY
}

object MountainJerseyFilter : (StandingEntity) -> Boolean {
    override fun invoke(standing: StandingEntity): Boolean = standing.type == SportStandingType.MOUNTAIN_JERSEY
}

object YouthJerseyFilter : (StandingEntity) -> Boolean {
    override fun invoke(standing: StandingEntity): Boolean = standing.type == SportStandingType.YOUTH_JERSEY
}
