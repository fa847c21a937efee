/*
 * Turns a list of sports into text chips with a localized title and an icon. The chips keep the
 * list's order, and sports that map to no chip are left out. The class is itself a function, so
 * callers simply invoke it.
 */
package app.velvelia

import android.content.Context
import app.ui.components.ChipItem
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.SportType

internal class SportChipsSource(
    private val sports: List<SportType>,
    private val context: Context,
) : () -> List<ChipItem.TextItem> {
    /**
     * Nulls are skipped, so the result can be shorter than the input; [FOOTBALL, UNDEFINED,
     * HANDBALL] yields two items, football then handball.
     */
    override fun invoke(): List<ChipItem.TextItem> = buildList {
        sports.forEach { sport ->
            getChipItem(sport, context)?.let(::add)
        }
    }

    private fun getChipItem(sport: SportType, context: Context): ChipItem.TextItem? =
        when (sport) {
            SportType.FOOTBALL      -> ChipItem.TextItem(context.getString(R.string.chip_title_football), R.drawable.ic_tab_football)
            SportType.BASKETBALL    -> ChipItem.TextItem(context.getString(R.string.chip_title_basketball), R.drawable.ic_tab_basketball)
            // CYCLING and TOUR_DE_FRANCE share DEFAULT_ICON.
            SportType.CYCLING       -> ChipItem.TextItem(context.getString(R.string.chip_title_cycling), DEFAULT_ICON)
            SportType.TOUR_DE_FRANCE-> ChipItem.TextItem(context.getString(R.string.chip_title_tour_de_france), DEFAULT_ICON)
            SportType.HANDBALL      -> ChipItem.TextItem(context.getString(R.string.chip_title_handball), R.drawable.ic_team_handball)
            // Null here is dropped by invoke, which matches the UNDEFINED filter in SportChips.
            SportType.UNDEFINED     -> null
            SportType.ICE_HOCKEY    -> ChipItem.TextItem(context.getString(R.string.chip_title_ice_hockey), R.drawable.ic_tab_icehockey)
            SportType.WINTER_SPORTS -> ChipItem.TextItem(context.getString(R.string.chip_title_winter_sports), R.drawable.ic_tab_winter_events)
        }

    companion object {
        // Drawable resource shared by sports without an icon of their own
        private const val DEFAULT_ICON = 2131231302
    }
}
