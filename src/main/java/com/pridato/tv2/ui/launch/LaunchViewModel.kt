/*
 * Holds launch state for LauncherActivity, plus the preferences and push registrar used by launch
 * steps such as RegistrationErrorHandler.
 */
package com.pridato.tv2.ui.launch

import androidx.lifecycle.MutableLiveData
import app.host.BaseViewModel
import app.notifications.TopicSubscriptionFactory
import app.prefs.AppPreferences
import app.prefs.PreferenceStorage

class LaunchViewModel(
    settings : AppPreferences,
    val pushRegistrar : TopicSubscriptionFactory
) : BaseViewModel() {

    val settings : PreferenceStorage = settings

    /**
     * Starts null, meaning no state yet; ContinueState is posted later.
     */
    val uiState = MutableLiveData<LaunchState?>(null)
}
