package leagues

import app.prefs.PreferenceStorage

/**
 * The leagues the user follows in the statistics screens: tournament ids kept in the app's
 * preferences, edited by the followed-leagues editor and read by the statistics overview.
 */
class LeagueRepository(private val preferences: PreferenceStorage) {

    fun selectedLeagueIds(): List<String> = preferences.followedLeagueIds

    fun isSelected(leagueId: String): Boolean = leagueId in preferences.followedLeagueIds

    /** Follows [leagueId] (last in the order), or stops following it when it is followed. */
    fun toggle(leagueId: String) {
        val ids = preferences.followedLeagueIds
        preferences.followedLeagueIds = if (leagueId in ids) ids - leagueId else ids + leagueId
    }
}
