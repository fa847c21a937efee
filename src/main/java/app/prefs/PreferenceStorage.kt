package app.prefs

import com.pridato.tv2.domain.entities.favourite.SportType

/**
 * The app's stored settings; AppPreferences is the one implementation. The names of the older
 * interface that callers still use (deviceToken, sportType, selected event type ids, last review
 * time, onboarding shown) read and write the same stored values as their current names.
 */
interface PreferenceStorage {
    val onboardingCompleted: Boolean
    fun markOnboardingCompleted()
    var pushForNewsEnabled: Boolean
    var pushForGoalsEnabled: Boolean
    var pushForChatEnabled: Boolean
    val savedReelsCategoryShown: Boolean
    fun markSavedReelsCategoryShown()
    val wasActionOnReelFeedbackComponentPerformed: Boolean
    fun markActionOnReelFeedbackComponentPerformed()
    var lastInAppReviewShownTimestamp: Long
    var shouldShowDebugUrlInputOnNews: Boolean

    /**
     * This is nullable, so implementations can tell an unset choice apart from false.
     */
    fun getLiveAsDefault(): Boolean?
    fun setLiveAsDefault(laiveAsDefault: Boolean?)
    var selectedSportType: SportType
    var deviceUniqueGuid: String
    fun isMenuItemSeen(menuItemTitle: String): Boolean
    fun markMenuItemSeen(menuItemTitle: String)
    var selectedPushEventTypeIds: List<Int>
    val betaSignUpInfoShown: Boolean
    fun markBetaSignUpInfoShown()
    var displayedChatsIds: List<String>

    /** The leagues (tournament ids) the statistics overview shows a card for, in the order followed. */
    var followedLeagueIds: List<String>
    val displayedPopupsIds: List<String>
    fun updateDisplayedPopupsIds(ids: ArrayList<String>?)
    var webVelveLiaBaseUrl: String?
    fun hideFantasyBanner()
    val shouldShowMoreMenuShowcaseBanner: Boolean
    fun hideMoreMenuShowcaseBanner()

    /** Whether the settings screen's "rate the app" dialog has been shown once. */
    var rateDialogShown: Boolean

    val sportType: SportType?
        get() = selectedSportType

    fun setSportType(sportType: SportType?) {
        selectedSportType = sportType ?: SportType.FOOTBALL
    }

    /** The stored sport as the native live screens' sport type, whose ids it shares (others: UNDEFINED). */
    fun defaultSportType(): com.pridato.tv2.domain.entities.rs2.SportType =
        com.pridato.tv2.domain.entities.rs2.SportType.from(selectedSportType.id)

    val isOnboardingShown: Boolean
        get() = onboardingCompleted

    fun markOnboardingShown() = markOnboardingCompleted()

    val deviceToken: String
        get() = deviceUniqueGuid

    fun setDeviceToken(deviceToken: String) {
        deviceUniqueGuid = deviceToken
    }

    fun getSelectedEventTypeIds(): List<Int> = selectedPushEventTypeIds

    fun setSelectedEventTypeIds(ids: List<Int>) {
        selectedPushEventTypeIds = ids
    }

    fun setLastReviewTimestamp(timestamp: Long) {
        lastInAppReviewShownTimestamp = timestamp
    }

    fun getLastReviewTimestamp(): Long = lastInAppReviewShownTimestamp
}
