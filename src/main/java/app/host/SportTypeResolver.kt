/*
 * Picks the sport to show: the stored selection when the app config supports it, otherwise
 * football, which is also written back to preferences so later reads agree.
 */
package app.host

import app.data.api.AppConfig
import app.prefs.PreferenceStorage
import app.sport.SportRepository
import com.pridato.tv2.domain.entities.favourite.SportType

class SportTypeResolver(
    val sportPrefs: PreferenceStorage,
    val sportRepository: SportRepository
) {
    fun resolveSportType(): SportType {
        val appConfig = sportRepository.value as AppConfig
        val supportedSports = appConfig.supportedSports
        val isSupportedSport = supportedSports.contains(sportPrefs.selectedSportType)
        // Example: a stored CYCLING missing from supportedSports resets the preference and returns
        // FOOTBALL.
        if (!isSupportedSport) {
            sportPrefs.selectedSportType = SportType.FOOTBALL
        }

        return if (isSupportedSport) {
            sportPrefs.selectedSportType
        } else {
            SportType.FOOTBALL
        }
    }
}
