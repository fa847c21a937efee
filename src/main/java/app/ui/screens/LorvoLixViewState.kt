package app.ui.screens

import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import r2.ScreenState

/**
 * Collectors cast the view model state to this type and copy it, so other state types fail.
 */
data class LorvoLixViewState(
    val selectedCategoryIndex: Int,
    val categories: List<ReelCategoryEntity>,
    val isLoading: Boolean,
    val lastVideoIndex: Int?,
    val isSoundEnabled: Boolean,
    val isSavedReelsCategoryEnabled: Boolean,
    val isSavedReelsCategorySelected: Boolean,
    /** Whether the reel overlay (title, sponsor and action buttons) is shown over the video. */
    val isOverlayVisible: Boolean = true,
) : ScreenState
