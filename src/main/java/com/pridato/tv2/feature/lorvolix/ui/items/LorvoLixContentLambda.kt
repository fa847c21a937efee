/*
 * Composable that shows ReelActions for one reel. It passes the favourite flag from the current
 * view state and three action objects built from the view model, the reel, the category state and
 * onAction.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.lorvolix.LorvoLixEntity
import app.zenravel.ReelActions
import app.zenravel.SelectCategoryAction
import app.zenravel.SetFlagAction
import app.zenravel.ToggleItemAction
import app.zenravel.LorvoLixPageViewState

import com.pridato.tv2.feature.lorvolix.ui.ReelUiEvent
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity

@Composable
fun LorvoLixContentLambda(
    showOverlay: Boolean,
    onAction: (ReelUiEvent) -> Unit,
    uiState: State<LorvoLixPageViewState>,
    viewModel: LorvoLixPageViewModel,
    reelEntity: LorvoLixEntity,
    categoryState: State<ReelCategoryEntity?>
) {
    // Reading uiState.value during composition makes this composable recompose when the favourite
    // flag changes.
    val isFavourite = uiState.value.isFavourite
    ReelActions(
        modifier = null,
        showOverlay = showOverlay,
        isFavourite = isFavourite,
        toggleItem = ToggleItemAction(viewModel = viewModel, reelEntity = reelEntity, uiState = uiState),
        setFlag = remember(onAction, showOverlay) { SetFlagAction(onAction, showOverlay) },
        selectCategory = SelectCategoryAction(viewModel, reelEntity, categoryState),
    )
}
