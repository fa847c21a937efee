package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's main preference file (the one DeferredActionFactory kind 0 opens). */
val Context.prefs: SharedPreferences
    get() = getSharedPreferences("sportenapp", Context.MODE_PRIVATE)

/** The file of the More-menu "seen" flags (the one PrefsLazyFactory kind 0 opens). */
val Context.menuPrefs: SharedPreferences
    get() = getSharedPreferences("visited_menu_items", Context.MODE_PRIVATE)
