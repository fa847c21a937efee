/*
 * Moves a statistics list's navigation arguments into and out of a Bundle under fixed string keys.
 * toBundle and fromBundle must use the same keys.
 */
package statstype

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a statistics list: which list (a StatsType constant name), the subtitle shown
 * under its title, and the tournament stage.
 */
data class StatsTypeArgs(
    val statsTypeName: String,
    val subtitle: String?,
    val tournamentStageId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("statsTypeName", statsTypeName)
        // A null subtitle is stored as null, and fromBundle reads it back as null.
        putString("subtitle", subtitle)
        putString("tournamentStageId", tournamentStageId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatsTypeArgs {
            // The class loader is set before anything is read from the bundle.
            bundle.classLoader = StatsTypeArgs::class.java.classLoader
            // If statsTypeName or tournamentStageId is missing or null, requireNotNull throws an
            // IllegalArgumentException carrying the message given.
            val statsTypeName = requireNotNull(bundle.getString("statsTypeName")) {
                "Argument \"statsTypeName\" is missing and does not have an android:defaultValue"
            }
            val tournamentStageId = requireNotNull(bundle.getString("tournamentStageId")) {
                "Argument \"tournamentStageId\" is missing and does not have an android:defaultValue"
            }
            // Subtitle is the only optional argument; a missing key gives null.
            return StatsTypeArgs(statsTypeName, bundle.getString("subtitle"), tournamentStageId)
        }
    }
}
