/*
 * Holds the settings store and external-link handler that the debug configuration screen uses.
 */
package com.pridato.tv2.ui.debugConfiguration

import app.host.BaseViewModel
import app.prefs.AppPreferences
import app.prefs.PreferenceStorage
import app.webview.ExternalLinkHandler

internal class DebugConfigurationViewModel(
	debugSettings: PreferenceStorage,
	val flags: ExternalLinkHandler,
) : BaseViewModel() {
	/**
	 * Throws ClassCastException unless the injected storage is an AppPreferences.
	 */
	val debugSettings: AppPreferences = debugSettings as AppPreferences
}
