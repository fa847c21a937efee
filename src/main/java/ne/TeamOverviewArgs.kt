package ne

import android.os.Bundle

/** The arguments of a team's page: the sport's id, the team and its name. */
class TeamOverviewArgs(val sportTypeId: Int, val teamId: String, val teamName: String) {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("sportTypeId", sportTypeId)
        putString("teamId", teamId)
        putString("teamName", teamName)
    }

    class Builder(private val sportTypeId: Int, private val teamId: String, private val teamName: String) {
        fun build(): TeamOverviewArgs = TeamOverviewArgs(sportTypeId, teamId, teamName)
    }
}
