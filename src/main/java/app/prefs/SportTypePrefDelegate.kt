package app.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import com.pridato.tv2.domain.entities.favourite.SportType
import app.logging.Timber
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Custom delegate for string-based sport type preference.
 *
 * @param defaultSportType default value to return if nothing stored yet.
 */
internal class SportTypePrefDelegate(
    private val prefsLazy: Lazy<SharedPreferences>,
    private val defaultSportType: SportType
) : ReadWriteProperty<Any, SportType> {

    /**
     * @return stored value, or [defaultSportType] if nothing stored before.
     */
    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): SportType {
        return try {
            val storedStringKey = prefsLazy.value.getString(PREF_KEY, null)
            if (storedStringKey != null) {
                // An unrecognised stored string falls back to the default instead of failing.
                SportType.fromAnalyticsValue(storedStringKey) ?: defaultSportType
            } else {
                defaultSportType
            }
        } catch (ex: ClassCastException) {
            // Older app versions stored the sport type as an int
            Timber.forest.debug("Old int SportType is stored on user's data, mapping it to a new value")
            // The int is never rewritten as a string here, so every read takes this path until
            // setValue runs. A missing value reads as 1, which is FOOTBALL.
            val oldSportTypeValue = prefsLazy.value.getInt(PREF_KEY, 1)
            when (oldSportTypeValue) {
                1 -> SportType.FOOTBALL
                2 -> SportType.ICE_HOCKEY
                3 -> SportType.HANDBALL
                4 -> SportType.WINTER_SPORTS
                5 -> SportType.CYCLING
                6 -> SportType.BASKETBALL
                else -> SportType.UNDEFINED
            }
        }
    }

    /**
     * Set the value of this delegate to [value].
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: SportType) {
        prefsLazy.value.edit {
            // The value is stored as analyticsId so getValue can map it back with
            // fromAnalyticsValue. Writing a string also replaces any legacy int under this key.
            putString(PREF_KEY, value.analyticsId)
        }
    }

    private companion object {
        private const val PREF_KEY = "selected_sport_type"
    }
}
