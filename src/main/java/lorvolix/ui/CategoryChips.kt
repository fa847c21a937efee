/*
 * Renders the category chip row: one chip per category and, when showSavedReels is set, a
 * separator plus a saved-reels chip. The chip list comes from ChipItemsProvider, recomputed only
 * when its remember keys change. Taps go through CategoryClickHandler, which sends them to the
 * saved-reels callback or the category callback.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package lorvolix.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ThemeColors
import app.ui.components.ChipGroup
import app.lorvolix.VideoOrientation
import com.pridato.tv2.R

@Composable
fun CategoryChips(
    selectedIndex: Int,
    categories: List<String>,
    videoOrientation: VideoOrientation,
    modifier: Modifier,
    showSavedReels: Boolean,
    onCategorySelected: (Int) -> Unit,
    onSavedReelsClick: () -> Unit,
    selectLast: Boolean,
    listState: LazyListState,
) {
    val savedReelsCategoryName = stringResource(R.string.lorvolix_categories_saved_reels)
    // Rebuilt when showSavedReels, the categories or the saved-reels name changes.
    val chipItems by remember(showSavedReels, categories, savedReelsCategoryName) {
        derivedStateOf(
            ChipItemsProvider(
                categories,
                showSavedReels,
                savedReelsCategoryName
            )
        )
    }

    // With selectLast the last chip is highlighted. With saved reels shown, that is the
    // saved-reels chip: 3 categories give 5 chips and index 4. Otherwise selectedIndex is passed
    // on as is, with no range check here.
    val chipIndex = if (selectLast) chipItems.lastIndex else selectedIndex
    // Vertical videos use OnBackground for unselected chips; any other orientation uses Secondary.
    val selectedChipBackgroundColor =
        if (videoOrientation == VideoOrientation.VERTICAL) ThemeColors.OnBackground else ThemeColors.Secondary

    ChipGroup(
        values = chipItems,
        selectedIndex = chipIndex,
        modifier = modifier,
        listState = listState,
        colors = ChipDefaults.filterChipColors(
            backgroundColor = selectedChipBackgroundColor,
            contentColor = ThemeColors.Background,
            selectedBackgroundColor = ThemeColors.Surface,
            selectedContentColor = ThemeColors.Black,
        ),
        onSelect = CategoryClickHandler(
            categories,
            showSavedReels,
            onSavedReelsClick,
            onCategorySelected
        )
    )
}
