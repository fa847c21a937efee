/*
 * Backs a Long property with the fixed key "key_last_in_app_review_timestamp". Before the first
 * write it reads as 0L, and writes go through apply(), which stores them in the background.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPrefDelegate(
    @JvmField val prefsProvider: Lazy<SharedPreferences>,
) : ReadWriteProperty<Any, Long> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        val prefs: SharedPreferences = prefsProvider.value
        return prefs.getLong(IN_APP_REVIEW_REQUEST_TIME, 0L)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        val editor: SharedPreferences.Editor = prefsProvider.value.edit()
        editor.putLong(IN_APP_REVIEW_REQUEST_TIME, value)
        editor.apply()
    }

    private companion object {
        private const val IN_APP_REVIEW_REQUEST_TIME: String = "key_last_in_app_review_timestamp"
    }
}
