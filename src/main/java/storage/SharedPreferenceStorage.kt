package storage

/** The app's stored settings, under the name the native live overview knows them by. */
typealias SharedPreferenceStorage = app.prefs.PreferenceStorage
