package rb

import app.prefs.PreferenceStorage
import com.pridato.tv2.domain.entities.favourite.SportType

/** The stored settings the native match screens read: the sport the user picked. */
class SharedPrefs(private val storage: PreferenceStorage) {

    fun selectedSportType(): SportType = storage.selectedSportType
}
