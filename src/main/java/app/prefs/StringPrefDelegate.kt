package app.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Custom delegate for string-based preference.
 *
 * @param prefsLazy a lazy storage object containing string values.
 * @param prefKey string key for referring the value in the storage.
 */
class StringPrefDelegate(
    private val prefsLazy: Lazy<SharedPreferences>,
    private val prefKey: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any, String?> {

    /**
     * @return stored value, or [defaultValue] if nothing stored before.
     */
    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // The elvis only satisfies the non-null return type. A null write removes the key, so
        // reads fall back to defaultValue.
        return prefsLazy.value.getString(prefKey, defaultValue) ?: ""
    }

    /**
     * Set the string value of this delegate to [value].
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // With SharedPreferences, putting null removes the key rather than storing null.
        prefsLazy.value.edit {
            putString(prefKey, value)
        }
    }
}
