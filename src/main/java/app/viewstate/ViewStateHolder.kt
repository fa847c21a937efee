package app.viewstate

import app.prefs.PreferenceStorage

/**
 * Holds a PreferenceStorage (the reels screen reads and stores its in-app review time there).
 */
class ViewStateHolder(val preferences: PreferenceStorage)
