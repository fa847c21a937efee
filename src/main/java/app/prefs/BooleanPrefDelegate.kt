/*
 * Backs a Boolean property with one SharedPreferences key, returning defaultValue until the key is
 * written. The preferences object comes from prefsProvider and is only resolved on the first read
 * or write.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPrefDelegate(
    @JvmField val prefsProvider: Lazy<SharedPreferences>,
    @JvmField val key: String,
    @JvmField val defaultValue: Boolean,
) : ReadWriteProperty<Any, Boolean> {
    /**
     * The annotation is a lint hint: the first read can load the preferences file from disk.
     */
    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        val prefs: SharedPreferences = prefsProvider.value
        return prefs.getBoolean(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        val editor: SharedPreferences.Editor = prefsProvider.value.edit()
        editor.putBoolean(key, value)
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply()
    }
}
