/*
 * Stores a list of ints as one delimited string under a fixed key. The fallback value comes from
 * idList. Reads accept both "|" and "," as separators, but writes always use ",".
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntListPrefDelegate(
    @JvmField val prefsProvider: Lazy<SharedPreferences>,
    @JvmField val idList: List<Int>?,
) : ReadWriteProperty<Any, List<Int>> {
    override fun getValue(thisRef: Any, property: KProperty<*>): List<Int> {
        val prefs: SharedPreferences = prefsProvider.value
        // When nothing is stored, idList joined with "," is parsed instead. If idList is null as
        // well, getString returns null and the result is an empty list.
        val storedIds: String = prefs.getString(
            KEY_SELECTED_EVENT_TYPE_IDS, idList?.joinToString(VALUE_DELIMITER),
        ) ?: return emptyList()

        // Stored ids may be separated by either "|" or ","
        val parts: MutableList<String> = ArrayList()
        // For example, "3|5,,7" splits into "3", "5", "" and "7". The empty piece is dropped,
        // which gives [3, 5, 7].
        for (value: String in storedIds.split(VALUE_OR_DELIMITER, VALUE_DELIMITER)) {
            if (value.length > 0) parts.add(value)
        }

        val ids: MutableList<Int> = ArrayList(parts.size)
        for (part: String in parts) {
            // A piece that is not a plain integer, such as " 4" or "x", throws
            // NumberFormatException from the getter.
            ids.add(part.toInt())
        }
        return ids
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<Int>) {
        val editor: SharedPreferences.Editor = prefsProvider.value.edit()
        // An empty list is stored as "", which reads back as an empty list rather than falling
        // back to idList.
        editor.putString(KEY_SELECTED_EVENT_TYPE_IDS, value.joinToString(VALUE_DELIMITER))
        editor.apply()
    }

    companion object {
        private const val KEY_SELECTED_EVENT_TYPE_IDS: String = "prefs_selected_push_event_type_ids"

        private const val VALUE_DELIMITER: String = ","
        private const val VALUE_OR_DELIMITER: String = "|"
    }
}
