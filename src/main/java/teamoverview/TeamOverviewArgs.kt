/*
 * Packs a team overview's arguments into a Bundle and reads them back under the keys
 * "sportTypeId", "teamId" and "teamName". Every tab of the overview reads the same arguments.
 */
package teamoverview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a team's overview (and of each of its tabs): the sport's id, the team's
 * participant id and its name.
 */
data class TeamOverviewArgs(
    val sportTypeId: Int,
    val teamId: String,
    val teamName: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("sportTypeId", sportTypeId)
        putString("teamId", teamId)
        putString("teamName", teamName)
    }

    /**
     * The Builder only forwards its three values to the constructor.
     */
    class Builder(private val sportTypeId: Int, private val teamId: String, private val teamName: String) {
        fun build(): TeamOverviewArgs = TeamOverviewArgs(sportTypeId, teamId, teamName)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamOverviewArgs {
            bundle.classLoader = TeamOverviewArgs::class.java.classLoader
            // getInt returns 0 for a missing key, so this check is what stops an absent
            // sportTypeId from passing silently as 0.
            require(bundle.containsKey("sportTypeId")) {
                "Required argument \"sportTypeId\" is missing and does not have an android:defaultValue"
            }
            // If teamId or teamName is missing or null, requireNotNull throws an
            // IllegalArgumentException carrying the message given.
            val teamId = requireNotNull(bundle.getString("teamId")) {
                "Argument \"teamId\" is missing and does not have an android:defaultValue"
            }
            val teamName = requireNotNull(bundle.getString("teamName")) {
                "Argument \"teamName\" is missing and does not have an android:defaultValue"
            }
            return TeamOverviewArgs(bundle.getInt("sportTypeId"), teamId, teamName)
        }
    }
}
