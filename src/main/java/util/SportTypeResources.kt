package util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.SportType

/**
 * The icon and name of each sport of the native live screens: the same tab icons and sport names
 * as the main screen's live tab and sport chips.
 */
object SportTypeResources {

    /** The sports a user can pick in the live overview, in picker order. */
    val pickable: List<SportType> = SportType.values().filter { it != SportType.UNDEFINED }

    @DrawableRes
    fun iconResource(sportType: SportType): Int = resources(sportType).first

    @StringRes
    fun titleResource(sportType: SportType): Int = resources(sportType).second

    /** The sport's icon and name. */
    private fun resources(sportType: SportType): Pair<Int, Int> = when (sportType) {
        SportType.ICE_HOCKEY -> R.drawable.ic_tab_sport_ice_hockey to R.string.chip_title_ice_hockey
        SportType.HANDBALL -> R.drawable.ic_tab_sport_handball to R.string.chip_title_handball
        SportType.WINTER_SPORTS -> R.drawable.ic_tab_sport_winter to R.string.chip_title_winter_sports
        SportType.CYCLING -> R.drawable.ic_tab_sport_cycling to R.string.chip_title_cycling
        SportType.FOOTBALL, SportType.UNDEFINED -> R.drawable.ic_tab_sport_default to R.string.chip_title_football
    }
}
