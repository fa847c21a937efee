package eventdetails

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of one cycling stage's screen: the stage's round (its number, shown in the title),
 * the event id and the tour's tournament stage id.
 */
data class CyclingEventDetailsFragmentArgs(
    val eventRound: String,
    val eventId: String,
    val tournamentStageId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("eventRound", eventRound)
        putString("eventId", eventId)
        putString("tournamentStageId", tournamentStageId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CyclingEventDetailsFragmentArgs {
            bundle.classLoader = CyclingEventDetailsFragmentArgs::class.java.classLoader
            return CyclingEventDetailsFragmentArgs(
                eventRound = bundle.required("eventRound"),
                eventId = bundle.required("eventId"),
                tournamentStageId = bundle.required("tournamentStageId"),
            )
        }

        private fun Bundle.required(key: String): String = requireNotNull(getString(key)) {
            "Argument \"$key\" is missing and does not have an android:defaultValue"
        }
    }
}
