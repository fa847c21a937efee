package standingslist

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * The arguments of the jersey standings of a tour: the standings as Gson JSON of StandingEntity[],
 * and the jersey to show first (STAGES when not given).
 */
data class StandingsFragmentArgs(
    val standingsJson: String,
    val preselectJersey: CyclingNavigationType = CyclingNavigationType.STAGES,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("standingsJson", standingsJson)
        putSerializable("preselectJersey", preselectJersey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StandingsFragmentArgs {
            bundle.classLoader = StandingsFragmentArgs::class.java.classLoader
            val standingsJson = requireNotNull(bundle.getString("standingsJson")) {
                "Argument \"standingsJson\" is missing and does not have an android:defaultValue"
            }
            @Suppress("DEPRECATION")
            val preselectJersey = bundle.getSerializable("preselectJersey") as CyclingNavigationType?
                ?: CyclingNavigationType.STAGES
            return StandingsFragmentArgs(standingsJson, preselectJersey)
        }
    }
}
