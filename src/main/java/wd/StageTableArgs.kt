package wd

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a stage's table: the tournament stage and sport, whether another stage of the
 * season can be picked (not from a match's page), the participants shown in bold, and the rounds
 * the table is limited to (none: the whole table).
 */
class StageTableArgs(
    val tournamentStageId: String,
    val sportTypeId: Int,
    val isStageSelectable: Boolean = true,
    val boldIds: Array<String> = emptyArray(),
    val roundId: Array<String>? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("tournamentStageId", tournamentStageId)
        putInt("sportTypeId", sportTypeId)
        putBoolean("isStageSelectable", isStageSelectable)
        putStringArray("boldIds", boldIds)
        putStringArray("roundId", roundId)
    }

    class Builder(
        private val tournamentStageId: String,
        private val sportTypeId: Int,
        private val isStageSelectable: Boolean = true,
        private val boldIds: Array<String> = emptyArray(),
    ) {
        private var roundId: Array<String>? = null

        fun setRoundId(roundId: Array<String>?): Builder = apply { this.roundId = roundId }

        fun build(): StageTableArgs = StageTableArgs(tournamentStageId, sportTypeId, isStageSelectable, boldIds, roundId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StageTableArgs {
            bundle.classLoader = StageTableArgs::class.java.classLoader
            val tournamentStageId = requireNotNull(bundle.getString("tournamentStageId")) {
                "Argument \"tournamentStageId\" is missing and does not have an android:defaultValue"
            }
            return StageTableArgs(
                tournamentStageId,
                bundle.getInt("sportTypeId"),
                bundle.getBoolean("isStageSelectable", true),
                bundle.getStringArray("boldIds") ?: emptyArray(),
                bundle.getStringArray("roundId"),
            )
        }
    }
}
