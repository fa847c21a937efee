package stagelist

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the stage list of a tour: its stages as Gson JSON of EventEntity[], and the
 * tour's tournament stage id.
 */
data class CyclingStagesFragmentArgs(
    val eventJson: String,
    val tournamentStageId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("eventJson", eventJson)
        putString("tournamentStageId", tournamentStageId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CyclingStagesFragmentArgs {
            bundle.classLoader = CyclingStagesFragmentArgs::class.java.classLoader
            val eventJson = requireNotNull(bundle.getString("eventJson")) {
                "Argument \"eventJson\" is missing and does not have an android:defaultValue"
            }
            val tournamentStageId = requireNotNull(bundle.getString("tournamentStageId")) {
                "Argument \"tournamentStageId\" is missing and does not have an android:defaultValue"
            }
            return CyclingStagesFragmentArgs(eventJson, tournamentStageId)
        }
    }
}
