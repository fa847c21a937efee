package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringListPrefDelegate(
    @JvmField val prefsProvider: Lazy<SharedPreferences>,
    @JvmField val key: String,
) : ReadWriteProperty<Any, List<String>> {
    override fun getValue(thisRef: Any, property: KProperty<*>): List<String> {
        val prefs: SharedPreferences = prefsProvider.value
        var items: List<String> = emptyList()
        val stored: String? = prefs.getString(key, items.joinToString(VALUE_DELIMITER))
        if (stored != null) {
            val itemArray: MutableList<String> = ArrayList()
            for (element: String in stored.split(VALUE_DELIMITER)) {
                // Empty elements are dropped, so "a,,b," reads as [a, b].
                if (element.length > 0) itemArray.add(element)
            }
            items = itemArray.map { it }
        }
        return items
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<String>) {
        val editor: SharedPreferences.Editor = prefsProvider.value.edit()
        // Items are not escaped, so an item containing a comma comes back as two items.
        val joined: String = value.joinToString(VALUE_DELIMITER)
        editor.putString(key, joined)
        editor.apply()
    }

    private companion object {
        private const val VALUE_DELIMITER: String = ","
    }
}
