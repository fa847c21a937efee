package app.viewstate

import app.prefs.PreferenceStorage

/**
 * Holds a PreferenceStorage and declares no members of its own.
 */
class ViewStateHolder(private val state: PreferenceStorage)
