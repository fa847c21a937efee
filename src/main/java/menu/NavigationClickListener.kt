/*
 * Each click builds a fresh popup from SportTypeResources.pickable, using each sport's id as its
 * item id. A pick turns the item id back into a sport through SportType.from, hands it to the
 * overview view model, refreshes the header and logs SPORT_CHANGED with a value for that sport.
 */
package menu

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsEventValues
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.ui.live.LiveTournamentsFragment
import databinding.LiveDatePickerBinding
import overview.OverviewViewModel
import util.SportTypeResources

/**
 * The live overview's sport button: opens a menu of the sports (with their icons) under it; a pick
 * shows that sport's overview and stores it as the default sport.
 */
class NavigationClickListener(
    private val fragment: LiveTournamentsFragment,
    private val datePicker: LiveDatePickerBinding,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Anchoring the popup at the sport button places the menu under it.
        val popup = PopupMenu(fragment.requireContext(), datePicker.buttonSportType)
        SportTypeResources.pickable.forEach { sport ->
            popup.menu.add(Menu.NONE, sport.id, Menu.NONE, SportTypeResources.titleResource(sport))
                .setIcon(SportTypeResources.iconResource(sport))
        }
        // Returning true marks the item click as handled.
        popup.setOnMenuItemClickListener { item ->
            pick(SportType.from(item.itemId))
            true
        }
        with(fragment) { popup.forceShowPopupIcons() }
        popup.show()
    }

    private fun pick(sportType: SportType) {
        // With the fragment as owner, the provider returns the view model already stored for it
        // and uses the factory only if none exists.
        ViewModelProvider(fragment, fragment.viewModelFactory)[OverviewViewModel::class.java].pickSport(sportType)
        // The header is refreshed only after the view model has the new sport.
        fragment.updateSportTypeHeader()
        fragment.analyticsTracker().trackEvent(
            AppAnalyticsEvent.SPORT_CHANGED,
            AppAnalyticsEventParam.SPORT_TYPE to analyticsValue(sportType),
        )
    }

    /**
     * Cycling and undefined fall back to the lower-cased enum name; for example CYCLING gives
     * "cycling". The when has no else, so a new SportType constant must be added here before it
     * compiles.
     */
    private fun analyticsValue(sportType: SportType): String = when (sportType) {
        SportType.FOOTBALL -> AppAnalyticsEventValues.SPORT_TYPE_FOOTBALL.value
        SportType.ICE_HOCKEY -> AppAnalyticsEventValues.SPORT_TYPE_HOCKEY.value
        SportType.HANDBALL -> AppAnalyticsEventValues.SPORT_TYPE_HANDBALL.value
        SportType.WINTER_SPORTS -> AppAnalyticsEventValues.SPORT_TYPE_WINTER_SPORTS.value
        SportType.CYCLING, SportType.UNDEFINED -> sportType.name.lowercase()
    }
}
