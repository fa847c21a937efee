package hd

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the goal show (GoalShowPagerFragment.createArguments writes them): the goals to
 * show as a JSON array of incidents, the match and goal the user picked, and the sport. The first
 * three are kept for the navigation graph's defaults; nothing reads them.
 */
class GoalShowPagerArgs(
    val selectedGoal: Long = 0L,
    val selectedMatchId: Long = 0L,
    val currentGoalShowEvents: String = "",
    val sportTypeId: Int,
    val currentIncidents: String,
    val selectedEventId: String,
    val selectedIncidentId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putLong("selectedGoal", selectedGoal)
        putLong("selectedMatchId", selectedMatchId)
        putInt("sportTypeId", sportTypeId)
        putString("currentGoalShowEvents", currentGoalShowEvents)
        putString("currentIncidents", currentIncidents)
        putString("selectedEventId", selectedEventId)
        putString("selectedIncidentId", selectedIncidentId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalShowPagerArgs {
            bundle.classLoader = GoalShowPagerArgs::class.java.classLoader
            fun required(key: String): String = requireNotNull(bundle.getString(key)) {
                "Argument \"$key\" is missing and does not have an android:defaultValue"
            }
            return GoalShowPagerArgs(
                selectedGoal = bundle.getLong("selectedGoal"),
                selectedMatchId = bundle.getLong("selectedMatchId"),
                currentGoalShowEvents = bundle.getString("currentGoalShowEvents").orEmpty(),
                sportTypeId = bundle.getInt("sportTypeId"),
                currentIncidents = required("currentIncidents"),
                selectedEventId = required("selectedEventId"),
                selectedIncidentId = required("selectedIncidentId"),
            )
        }
    }
}
