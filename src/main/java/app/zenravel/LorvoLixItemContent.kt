package app.zenravel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.SwipeDirection
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixIntent
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPlayerContent
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity

/**
 * Forwards every argument unchanged to LorvoLixPlayerContent. It adds no state or logic, so any
 * new parameter must be added here as well. Named arguments keep the mapping right even though
 * modifier is not the first parameter.
 */
@Composable
fun LorvoLixItemContent(
    item: LorvoLixEntity,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isFullScreen: Boolean,
    keepScreenOnListener: (Boolean) -> Unit,
    action: (LorvoLixIntent) -> Unit,
    triedToReload: () -> Unit,
    swipeDirection: SwipeDirection,
    isClickable: Boolean?,
    onSwipe: (SwipeDirection) -> Unit,
    onSelectedCategoryChanged: (ReelCategoryEntity) -> Unit,
    viewModel: LorvoLixViewModel,
    lorvoLixViewModel: LorvoLixPageViewModel,
    isSwiping: Boolean,
) {
    LorvoLixPlayerContent(
        item = item,
        isVisible = isVisible,
        modifier = modifier,
        isSelected = isSelected,
        isFullScreen = isFullScreen,
        keepScreenOnListener = keepScreenOnListener,
        action = action,
        triedToReload = triedToReload,
        swipeDirection = swipeDirection,
        isClickable = isClickable,
        onSwipe = onSwipe,
        onSelectedCategoryChanged = onSelectedCategoryChanged,
        viewModel = viewModel,
        lorvoLixViewModel = lorvoLixViewModel,
        isSwiping = isSwiping,
    )
}
