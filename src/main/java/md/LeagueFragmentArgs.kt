/*
 * Moves a league screen's navigation arguments in and out of a Bundle under fixed keys: toBundle
 * writes all six values, fromBundle reads them back and fails fast on a missing required one, and
 * the Builder gathers the five values that have no default before building.
 */
package md

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pridato.tv2.ui.live.league.LeagueViewType

/**
 * The arguments of a league's screen: which tabs it has, the sport, the season's name (the title
 * of a matches-only league), the tournament stage, the tab to open and whether it has groups.
 */
class LeagueFragmentArgs(
    val leagueViewType: LeagueViewType,
    val sportTypeId: Int,
    val tournamentSeasonName: String,
    val tournamentStageId: String,
    val selectedTabIndex: Int = 0,
    val hasGroups: Boolean = false,
) : NavArgs {

    /**
     * Each key must match the one fromBundle reads; leagueViewType is stored as a Serializable and
     * read back by cast.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("leagueViewType", leagueViewType)
        putInt("sportTypeId", sportTypeId)
        putString("tournamentSeasonName", tournamentSeasonName)
        putString("tournamentStageId", tournamentStageId)
        putInt("selectedTabIndex", selectedTabIndex)
        putBoolean("hasGroups", hasGroups)
    }

    /**
     * hasGroups stays false unless setHasGroups is called before build.
     */
    class Builder(
        private val leagueViewType: LeagueViewType,
        private val sportTypeId: Int,
        private val tournamentSeasonName: String,
        private val tournamentStageId: String,
        private val selectedTabIndex: Int,
    ) {
        private var hasGroups = false

        fun setHasGroups(hasGroups: Boolean): Builder = apply { this.hasGroups = hasGroups }

        fun build(): LeagueFragmentArgs =
            LeagueFragmentArgs(leagueViewType, sportTypeId, tournamentSeasonName, tournamentStageId, selectedTabIndex, hasGroups)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LeagueFragmentArgs {
            // The class loader is set first so getSerializable can resolve the LeagueViewType
            // class.
            bundle.classLoader = LeagueFragmentArgs::class.java.classLoader
            // A missing or null string argument throws IllegalArgumentException naming the
            // argument.
            fun required(name: String): String = requireNotNull(bundle.getString(name)) {
                "Argument \"$name\" is missing and does not have an android:defaultValue"
            }
            // A missing or null view type throws the same way; a value of another type fails the
            // cast with ClassCastException.
            val leagueViewType = requireNotNull(bundle.getSerializable("leagueViewType") as LeagueViewType?) {
                "Argument \"leagueViewType\" is missing and does not have an android:defaultValue"
            }
            // Absent ints and booleans read as 0 and false, so sportTypeId, selectedTabIndex and
            // hasGroups are never reported missing.
            return LeagueFragmentArgs(
                leagueViewType,
                bundle.getInt("sportTypeId"),
                required("tournamentSeasonName"),
                required("tournamentStageId"),
                bundle.getInt("selectedTabIndex"),
                bundle.getBoolean("hasGroups"),
            )
        }
    }
}
