/*
 * Keeps user settings and one-time UI flags in SharedPreferences by handing each property to a
 * delegate that reads or writes storage on every access, so this class caches no values. Menu-item
 * seen flags go to a second store, keyed by menu title. Properties with a private setter are
 * changed only by their mark or hide method, and those methods only ever set the flag one way.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.push.EventSubscriptionEntity
import com.pridato.tv2.domain.entities.favourite.SportType

class AppPreferences(
    context: Context,
) : PreferenceStorage {
    /**
     * Lazy, so building this object does not open either store; it opens on the first property
     * access.
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy { context.prefs }
    private val menuPrefsLazy: Lazy<SharedPreferences> = lazy { context.menuPrefs }

    /**
     * A missing key reads as false, so onboarding counts as not done until markOnboardingCompleted
     * runs.
     */
    override var onboardingCompleted: Boolean by BooleanPrefDelegate(prefsLazy, "pref_onboarding", false)
        private set

    override fun markOnboardingCompleted() {
        onboardingCompleted = true
    }

    override var pushForNewsEnabled: Boolean by BooleanPrefDelegate(prefsLazy, "pref_push_wants_sports_news", false)
    override var pushForGoalsEnabled: Boolean by BooleanPrefDelegate(prefsLazy, "pref_push_wants_goal", false)
    override var pushForChatEnabled: Boolean by BooleanPrefDelegate(prefsLazy, "pref_push_wants_chat", false)
    override var savedReelsCategoryShown: Boolean by BooleanPrefDelegate(prefsLazy, "prefs_saved_reels_category_shown", false)
        private set

    override fun markSavedReelsCategoryShown() {
        savedReelsCategoryShown = true
    }

    override var wasActionOnReelFeedbackComponentPerformed: Boolean by BooleanPrefDelegate(
        prefsLazy, "pref_was_action_on_feedback_banner_performed", false
    )
        private set

    override fun markActionOnReelFeedbackComponentPerformed() {
        wasActionOnReelFeedbackComponentPerformed = true
    }

    override var lastInAppReviewShownTimestamp: Long by LongPrefDelegate(prefsLazy)

    override var rateDialogShown: Boolean by BooleanPrefDelegate(prefsLazy, "pref_rate_dialog_shown", false)

    override var shouldShowDebugUrlInputOnNews: Boolean by BooleanPrefDelegate(
        prefsLazy,
        "key_should_show_debug_url_input_on_news",
        false
    )

    /**
     * Returns three states: null when the key was never written or was removed, otherwise the
     * stored true or false.
     */
    override fun getLiveAsDefault(): Boolean? = if (prefsLazy.value.contains("prefs_live_as_default")) {
        prefsLazy.value.getBoolean("prefs_live_as_default", false)
    } else {
        null
    }

    /**
     * Passing null removes the key, so getLiveAsDefault returns null again instead of false.
     */
    override fun setLiveAsDefault(laiveAsDefault: Boolean?) {
        prefsLazy.value.edit {
            if (laiveAsDefault == null) remove("prefs_live_as_default") else putBoolean("prefs_live_as_default", laiveAsDefault)
        }
    }

    /**
     * Reads the stored value with the key and fallback handling of SportTypePrefDelegate, which
     * falls back to FOOTBALL.
     */
    override var selectedSportType: SportType by SportTypePrefDelegate(prefsLazy, SportType.FOOTBALL)

    /**
     * An empty string default means a read before any write returns "" rather than null.
     */
    override var deviceUniqueGuid: String by StringPrefDelegate(prefsLazy, "pref_quiz_unique_guid", "")

    /**
     * Titles never marked read false, so a renamed menu item counts as unseen again.
     */
    override fun isMenuItemSeen(menuItemTitle: String): Boolean = menuPrefsLazy.value.getBoolean(menuItemTitle, false)

    override fun markMenuItemSeen(menuItemTitle: String) {
        menuPrefsLazy.value.edit { putBoolean(menuItemTitle, true) }
    }

    /**
     * These four event ids are passed to the delegate as the default selection.
     */
    override var selectedPushEventTypeIds: List<Int> by IntListPrefDelegate(
        prefsLazy,
        listOf(
            EventSubscriptionEntity.GOAL.id,
            EventSubscriptionEntity.KICKOFF.id,
            EventSubscriptionEntity.FULL_TIME.id,
            EventSubscriptionEntity.LINEUP_CONFIRMED.id
        )
    )

    override var betaSignUpInfoShown: Boolean by BooleanPrefDelegate(prefsLazy, "prefs_beta_signup_info_shown", false)
        private set

    override fun markBetaSignUpInfoShown() {
        betaSignUpInfoShown = true
    }

    override var displayedChatsIds: List<String> by StringListPrefDelegate(
        prefsLazy, "prefs_chats_displayed_ids"
    )

    override var followedLeagueIds: List<String> by StringListPrefDelegate(prefsLazy, "prefs_followed_league_ids")

    override var displayedPopupsIds: List<String> by StringListPrefDelegate(
        prefsLazy,
        "prefs_popup_messages_displayed_ids"
    )
        private set

    /**
     * A null argument is stored as an empty list, so the property never holds null.
     */
    override fun updateDisplayedPopupsIds(ids: ArrayList<String>?) {
        displayedPopupsIds = ids ?: emptyList()
    }

    /**
     * The default is looked up from resources once, when this object is built. Writing null calls
     * putString with null, which removes the key, so the next read returns this default again.
     */
    override var webVelveLiaBaseUrl: String? by StringPrefDelegate(
        prefsLazy, "key_web_live_center_base_url", context.getString(2132017498)
    )

    /**
     * Defaults to true, so the banner shows until hideFantasyBanner sets the flag to false.
     */
    var shouldShowFantasyBanner: Boolean by BooleanPrefDelegate(prefsLazy, "key_should_show_fantasy_banner", true)
        private set

    override fun hideFantasyBanner() {
        shouldShowFantasyBanner = false
    }

    override var shouldShowMoreMenuShowcaseBanner: Boolean by BooleanPrefDelegate(
        prefsLazy, "key_should_show_more_menu_showcase", true
    )
        private set

    override fun hideMoreMenuShowcaseBanner() {
        shouldShowMoreMenuShowcaseBanner = false
    }
}
