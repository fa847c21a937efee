/*
 * Builds the settings view state once, at construction, from preferences, remote config, the
 * session and device build details, and publishes it through uiState. The fragment observes
 * uiState and replaces it with copy() when values change. After publishing the initial state, init
 * registers a success listener on the update manager's appUpdateInfo task. updateUserId re-reads
 * the user id into the current state. onCleared clears the disposables.
 */
package com.pridato.tv2.ui.settings

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sumo.api.SumoApi
import com.google.android.play.core.appupdate.AppUpdateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.notifications.TopicSubscriptionFactory
import app.prefs.AppPreferences
import app.prefs.PreferenceStorage
import app.profile.state.SessionState
import app.config.RemoteConfigKey
import app.session.SessionStateWatcher
import app.settings.actions.SettingsViewState
import app.state.SettingsViewStateHandler
import parentalcontrol.FunctionSuccessListener
import app.feedback.FeedbackItem
import com.pridato.tv2.R
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import sdk.SdkSession
import app.feedback.FeedbackItemType.REPORT_BUGS
import app.feedback.FeedbackItemType.USER_SURVEY

/**
 * Defines the [SettingsFragment] ViewModel
 */
class SettingsViewModel (
    session: SdkSession,
    preferences: AppPreferences,
    val appSettings: TopicSubscriptionFactory,
    val configFetcher: AppUpdateManager,
    remoteConfigRepository: RemoteConfigRepositoryImpl,
    val sessionWatcher: SessionStateWatcher,
    val userSession: SumoApi
): ViewModel() {

    /**
     * Exposes the constructor preferences through the PreferenceStorage type that the fragment
     * reads.
     */
    val preferences: PreferenceStorage = preferences
    val remoteConfigRepository: RemoteConfigRepositoryImpl = remoteConfigRepository
    /**
     * Cleared in onCleared so no subscriptions outlive the view model.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Written through value, which LiveData requires on the main thread.
     */
    internal val uiState = MutableLiveData<SettingsViewState>()

    init {

        // Fixed version strings that feed both the state and the feedback email footer.
        val versionCode = "11479"
        val versionName = "7.14.0"
        // The session's user id; empty (no user) counts as unknown.
        val userId = userSession.getUserId().ifEmpty { null }
        val isSubscribedForPushNews: Boolean = preferences.pushForNewsEnabled
        val isSubscribedForPushGoals: Boolean = preferences.pushForGoalsEnabled
        val isSubscribedForPushChat: Boolean = preferences.pushForChatEnabled
        // A stored preference wins; only a null preference falls back to the remote config flag.
        val isLiveDefaultTab: Boolean =
            preferences.getLiveAsDefault() ?: remoteConfigRepository.getBoolean(RemoteConfigKey.LAUNCH_ON_LIVE)
        val comingSoonBody = remoteConfigRepository.getString(RemoteConfigKey.TEXT_COMING_SOON_BODY)
        val comingSoonTitle = remoteConfigRepository.getString(RemoteConfigKey.TEXT_COMING_SOON_TITLE)
        val feedbackEmailSubject =
            remoteConfigRepository.getString(RemoteConfigKey.FEEDBACK_EMAIL_SUBJECT)
        val feedbackEmail = remoteConfigRepository.getString(RemoteConfigKey.FEEDBACK_EMAIL)
        // A null pinFlow is treated as Offline, so no session id is added.
        val authState = sessionWatcher.pinFlow?.currentState ?: SessionState.Offline
        // The session id appears in the footer only when logged in; a null id becomes an empty
        // string.
        val feedbackUserId = if (authState is SessionState.LoggedIn) {
            userSession.getSessionId() ?: ""
        } else ""

        val sdkVersion = Build.VERSION.SDK_INT
        val versionRelease = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL

        // The footer follows a divider; for example, its first line reads "App Version: 7.14.0
        // (11479)".
        val feedbackSuffix =
            "\n\n\n----------------------------------------\n" +
                    "App Version: $versionName ($versionCode)\n" +
                    "User ID: $feedbackUserId\n" +
                    "OS version: $sdkVersion ($versionRelease)\n" +
                    "Device model: $deviceModel"

        // The list holds one or two items: the survey comes first only when the remote flag is
        // true, and the bug report is always added.
        val items = arrayListOf<FeedbackItem>().apply {
            if (remoteConfigRepository.getBoolean(RemoteConfigKey.REELS_SHOULD_SHOW_FEEDBACK_COMPONENT)) {
                add(
                    FeedbackItem(
                        type = USER_SURVEY,
                        icon = R.drawable.ic_feedback,
                        title = R.string.general_survey_title,
                        subtitle = R.string.general_survey_description
                    )
                )
            }
            add(
                FeedbackItem(
                    type = REPORT_BUGS,
                    icon = R.drawable.ic_bug_report,
                    title = R.string.general_bug_report_title,
                    subtitle = R.string.general_bug_report_desc
                )
            )
        }

        val initialState = SettingsViewState(
            versionCode = versionCode,
            versionName = versionName,
            isSubscribedForPushNews = isSubscribedForPushNews,
            isSubscribedForPushGoals = isSubscribedForPushGoals,
            isSubscribedForPushChat = isSubscribedForPushChat,
            isLiveDefaultTab = isLiveDefaultTab,
            comingSoonMessage = comingSoonBody,
            comingSoonTitle = comingSoonTitle,
            emailSubject = feedbackEmailSubject,
            emailTitle = feedbackEmail,
            emailFeedbackMessage = feedbackSuffix,
            loggedInUsername = userId,
            feedbackItems = items
        )

        // Published before the update listener is registered, so the handler finds a state to
        // copy.
        uiState.value = initialState

        configFetcher.appUpdateInfo.addOnSuccessListener(
            FunctionSuccessListener(SettingsViewStateHandler(this, 1))
        )
    }

    fun updateUserId() {
        // An empty user id is stored as null. When no state exists, null is written back.
        uiState.value = uiState.value?.copy(loggedInUsername = userSession.getUserId().ifEmpty { null })
    }

    /**
     * Cleans up the disposables
     */
    override fun onCleared() {
        super.onCleared()
        // clear() disposes every subscription but leaves the container usable.
        disposables.clear()
    }
}
