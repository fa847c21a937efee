package goalshow

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.gson.Gson
import com.pridato.tv2.domain.entities.rs2.IncidentEntity

/**
 * The arguments of one goal-show page (the pager's adapter writes them): the match, its goals as a
 * JSON array of incidents, the goal to start with ("" for the first) and the sport.
 */
class GoalShowNavArgs(
    val eventId: String,
    val incidents: String,
    val selectedIncidentId: String,
    val sportTypeId: Int,
) : NavArgs {

    /** The page's goals, read back from [incidents]. */
    fun goals(): List<IncidentEntity> = Gson().fromJson(incidents, Array<IncidentEntity>::class.java).toList()

    fun toBundle(): Bundle = Bundle().apply {
        putString("eventId", eventId)
        putString("incidents", incidents)
        putString("selectedIncidentId", selectedIncidentId)
        putInt("sportTypeId", sportTypeId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalShowNavArgs {
            bundle.classLoader = GoalShowNavArgs::class.java.classLoader
            val incidents = requireNotNull(bundle.getString("incidents")) {
                "Argument \"incidents\" is missing and does not have an android:defaultValue"
            }
            return GoalShowNavArgs(
                bundle.getString("eventId").orEmpty(),
                incidents,
                bundle.getString("selectedIncidentId").orEmpty(),
                bundle.getInt("sportTypeId"),
            )
        }
    }
}
