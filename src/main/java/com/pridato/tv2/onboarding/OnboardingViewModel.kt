/*
 * Shared by the onboarding screens: it exposes the preference storage as AppPreferences and a
 * single-shot Boolean event for the push-news answer.
 */
package com.pridato.tv2.onboarding

import androidx.lifecycle.ViewModel
import app.device.SingleLiveEvent
import app.prefs.AppPreferences
import app.prefs.PreferenceStorage

class OnboardingViewModel(preferenceStorage: PreferenceStorage) : ViewModel() {
    val preferences: AppPreferences = preferenceStorage as AppPreferences
    val booleanLiveData = SingleLiveEvent<Boolean>()
}
