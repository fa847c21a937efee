/*
 * Carries a player profile's navigation arguments in a key map, which the getters read back by
 * name and cast. Builder fills the map and hands a copy to the args; fromBundle checks the
 * required keys and rebuilds the map; toBundle writes the three values out.
 */
package ke

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a player profile: the player's participant id, the sport's id and, when opened
 * from a tournament, that tournament stage's id.
 */
class PlayerStatsArgs(val arguments: Map<String, Any?>) : NavArgs {

    /** The same, from a map built by a caller that passes no second value. */
    constructor(arguments: Map<String, Any?>, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(arguments)

    val participantId: String get() = arguments["participantId"] as String
    /**
     * A map without sportTypeId, or with a value that is not an Int, makes this cast throw.
     */
    val sportTypeId: Int get() = arguments["sportTypeId"] as Int
    val tournamentStageId: String? get() = arguments["tournamentStageId"] as String?

    fun toBundle(): Bundle = Bundle().apply {
        putString("participantId", participantId)
        putInt("sportTypeId", sportTypeId)
        // A null stage id is still written, so the key is present in the bundle.
        putString("tournamentStageId", tournamentStageId)
    }

    class Builder(participantId: String, sportTypeId: Int, tournamentStageId: String?) {
        private val arguments = hashMapOf<String, Any?>(
            "participantId" to participantId,
            "sportTypeId" to sportTypeId,
            "tournamentStageId" to tournamentStageId,
        )

        /**
         * The built args get their own copy of the builder's map.
         */
        fun build(): PlayerStatsArgs = PlayerStatsArgs(HashMap(arguments))
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerStatsArgs {
            bundle.classLoader = PlayerStatsArgs::class.java.classLoader
            val participantId = requireNotNull(bundle.getString("participantId")) {
                "Argument \"participantId\" is missing and does not have an android:defaultValue"
            }
            // getInt gives 0 for a missing key, so presence is checked first; tournamentStageId
            // may stay null.
            require(bundle.containsKey("sportTypeId")) {
                "Required argument \"sportTypeId\" is missing and does not have an android:defaultValue"
            }
            return PlayerStatsArgs(
                hashMapOf(
                    "participantId" to participantId,
                    "sportTypeId" to bundle.getInt("sportTypeId"),
                    "tournamentStageId" to bundle.getString("tournamentStageId"),
                ),
            )
        }
    }
}
