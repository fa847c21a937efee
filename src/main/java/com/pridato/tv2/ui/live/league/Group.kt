package com.pridato.tv2.ui.live.league

import com.pridato.tv2.domain.entities.rs2.SportStandingType
import com.pridato.tv2.domain.entities.rs2.StandingEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/** One group of a stage (e.g. "Group A"): its name and its table. */
data class Group(val name: String, val standing: StandingEntity) {
    companion object {
        /** The groups of [stage]: one per named league table it holds. */
        fun groupsOf(stage: TournamentStageEntity): List<Group> =
            stage.standings.orEmpty()
                .filter { it.type == SportStandingType.LEAGUE_TABLE && !it.name.isNullOrBlank() }
                .map { Group(it.name!!, it) }
    }
}
