/*
 * Moves the match list's one stage id in and out of a Bundle under the key "tournamentStageId";
 * fromBundle reverses toBundle.
 */
package md

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The argument of a league's match list: the tournament stage id.
 */
data class MatchesInSeasonFragmentArgs(val tournamentStageId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("tournamentStageId", tournamentStageId) }

    /**
     * The Builder only wraps the constructor.
     */
    class Builder(private val tournamentStageId: String) {
        fun build(): MatchesInSeasonFragmentArgs = MatchesInSeasonFragmentArgs(tournamentStageId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchesInSeasonFragmentArgs {
            bundle.classLoader = MatchesInSeasonFragmentArgs::class.java.classLoader
            // A missing or null id throws IllegalArgumentException rather than building arguments
            // without a stage.
            val tournamentStageId = requireNotNull(bundle.getString("tournamentStageId")) {
                "Argument \"tournamentStageId\" is missing and does not have an android:defaultValue"
            }
            return MatchesInSeasonFragmentArgs(tournamentStageId)
        }
    }
}
