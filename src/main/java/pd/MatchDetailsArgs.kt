package pd

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a match's page: the event, its tournament stage, the participants shown in bold
 * in the stage's table (home and away), whether the page has a Table tab, and the sport's id.
 */
class MatchDetailsArgs(
    val eventId: String,
    val tournamentStageId: String,
    val boldIds: Array<String>,
    val hasTable: Boolean,
    val sportTypeId: Int,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("eventId", eventId)
        putString("tournamentStageId", tournamentStageId)
        putStringArray("boldIds", boldIds)
        putBoolean("hasTable", hasTable)
        putInt("sportTypeId", sportTypeId)
    }

    class Builder(
        private val eventId: String,
        private val tournamentStageId: String,
        private val boldIds: Array<String>,
        private val hasTable: Boolean,
        private val sportTypeId: Int,
    ) {
        fun build(): MatchDetailsArgs = MatchDetailsArgs(eventId, tournamentStageId, boldIds, hasTable, sportTypeId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchDetailsArgs {
            bundle.classLoader = MatchDetailsArgs::class.java.classLoader
            val eventId = requireNotNull(bundle.getString("eventId")) {
                "Argument \"eventId\" is missing and does not have an android:defaultValue"
            }
            return MatchDetailsArgs(
                eventId,
                bundle.getString("tournamentStageId").orEmpty(),
                bundle.getStringArray("boldIds") ?: emptyArray(),
                bundle.getBoolean("hasTable"),
                bundle.getInt("sportTypeId"),
            )
        }
    }
}
