package app.prefs

import com.pridato.tv2.domain.entities.favourite.SportType

/**
 * Read-only properties such as sportType and deviceToken are paired with explicit setter methods
 * instead of being declared var.
 */
interface PreferenceStorage {
    val sportType: SportType?
    fun setSportType(sportType: SportType?)
    fun setLanguage(userLanguage: String?)
    val isFirstLaunch: Boolean
    var isMenuVisited: Boolean
    val isOnboardingShown: Boolean
    val isDebugMode: Boolean
    val isTrackingAllowed: Boolean
    fun setTrackingAllowed(trackingAllowed: Boolean)
    fun markOnboardingShown()
    fun setFirstLaunch(firstLaunch: Boolean)
    val deviceToken: String
    fun setDeviceToken(deviceToken: String)
    val isNotificationsAllowed: Boolean
    val isWelcomeShown: Boolean
    val storedLanguage: String?
    fun setStoredLanguage(storedLanguage: String?)
    val isLoggedIn: Boolean
    /**
     * This is nullable, so implementations can tell an unset choice apart from false.
     */
    var isPushEnabled: Boolean?
    fun clearSession()
    fun clearAll()
    fun getFavouriteTags(): List<String>
    fun isReviewPending(): Boolean
    fun setReviewPending(isReviewPending: Boolean)
    fun getSelectedTags(): List<String>
    fun clearPushSettings()
    fun setFavouriteTags(tagIds: List<String>)
    fun getSelectedEventTypeIds(): List<Int>
    fun setSelectedEventTypeIds(ids: List<Int>)
    fun setLastReviewTimestamp(timestamp: Long)
    fun getLastReviewTimestamp(): Long
    fun clearSelection()
    fun setFavouriteIds(selected: ArrayList<String>)
    /**
     * Being an operator lets callers write "event in storage".
     */
    operator fun contains(event: String): Boolean
    fun resetOnboarding()
}
