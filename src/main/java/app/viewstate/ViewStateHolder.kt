package app.viewstate

import app.prefs.PreferenceStorage

/**
 * Holds the PreferenceStorage that the reels screen reads the last in-app review time from.
 */
class ViewStateHolder(val state: PreferenceStorage)
