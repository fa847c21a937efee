/*
 * A Composable row of chips for picking a sport. It drops UNDEFINED from the list, builds chip
 * labels through SportChipsSource and hands index-based selection to ChipGroup.
 * SportSelectedAction maps a picked index back to a SportType. Chip colours come from the Material
 * theme, secondary for unselected chips and primary for the selected one.
 */
package app.velvelia

import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.components.ChipGroup
import com.pridato.tv2.domain.entities.favourite.SportType

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SportChips(
    sports: List<SportType>,
    selectedSportType: SportType,
    onSportSelected: (SportType) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean
) {
    val context = LocalContext.current
    // Indices here must line up with the chips, since both the selected index and the callback use
    // them; SportChipsSource also yields no chip for UNDEFINED, so [UNDEFINED, FOOTBALL] gives one
    // chip, FOOTBALL at index 0.
    val chipSports = remember(sports) { sports.filter { it != SportType.UNDEFINED } }

    // Keyed only on sports, so a new context alone does not rebuild the labels.
    val items = remember(sports) {
        derivedStateOf { SportChipsSource(sports, context).invoke() }
    }

    ChipGroup(
        values = items.value,
        selectedIndex = chipSports.indexOf(selectedSportType),
        modifier = modifier,
        enabled = isEnabled,
        onSelect = SportSelectedAction(onSportSelected, chipSports),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = MaterialTheme.colors.onSecondary,
            selectedBackgroundColor = MaterialTheme.colors.primary,
            selectedContentColor = MaterialTheme.colors.onPrimary,
        )
    )
}
