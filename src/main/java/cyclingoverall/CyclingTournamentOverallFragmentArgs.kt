/*
 * Reads a Bundle once into a string-keyed map in fromBundle, and each property then reads its
 * argument back out of that map; fromBundle throws on a missing name or id.
 */
package cyclingoverall

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * The arguments of a cycling tour's screen, held by name: its name, its tournament id, and the tab
 * to open (STAGES when not given).
 */
class CyclingTournamentOverallFragmentArgs(val arguments: HashMap<String, Any> = HashMap()) : NavArgs {

    /**
     * Casts on each read, so a map without this key, such as the default empty one, throws here.
     */
    val tournamentName: String
        get() = arguments["tournamentName"] as String

    val tournamentId: String
        get() = arguments["tournamentId"] as String

    val navigationBy: CyclingNavigationType
        get() = arguments["navigationBy"] as CyclingNavigationType? ?: CyclingNavigationType.STAGES

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CyclingTournamentOverallFragmentArgs {
            // Set before reading, so the bundle can resolve the serialized CyclingNavigationType
            // with this app's class loader.
            bundle.classLoader = CyclingTournamentOverallFragmentArgs::class.java.classLoader
            val map = HashMap<String, Any>()
            map["tournamentName"] = requireNotNull(bundle.getString("tournamentName")) {
                "Argument \"tournamentName\" is missing and does not have an android:defaultValue"
            }
            map["tournamentId"] = requireNotNull(bundle.getString("tournamentId")) {
                "Argument \"tournamentId\" is missing and does not have an android:defaultValue"
            }
            // getSerializable gives null for an absent key, the nullable cast lets that through,
            // and the elvis stores STAGES instead.
            @Suppress("DEPRECATION")
            map["navigationBy"] = bundle.getSerializable("navigationBy") as CyclingNavigationType?
                ?: CyclingNavigationType.STAGES
            return CyclingTournamentOverallFragmentArgs(map)
        }
    }
}
