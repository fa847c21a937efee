/*
 * Keeps the saved-reels category in step with each favourites result. The enabled flag is copied
 * into the view model state, and a one-time effect is sent the first time the flag is true. After
 * a false result, one delayed new validation can be started.
 */
package com.pridato.tv2.feature.lorvolix.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import reelui.ReelEffectFactory

class FavouritesStateCollector(
    private val model: LorvoLixViewModel, private val checkAgain: Boolean
) : FlowCollector<Boolean> {
    /**
     * Ensures that one collector starts at most one new validation.
     */
    private var retryStarted = false

    override suspend fun emit(value: Boolean) {
        if (value != model.currentState.isSavedReelsCategoryEnabled) {
            model.updateState {
                // Selection is kept only while the category stays enabled, so disabling it also
                // deselects it.
                copy(
                    isSavedReelsCategoryEnabled = value,
                    isSavedReelsCategorySelected = value && isSavedReelsCategorySelected
                )
            }
        }
        if (value) {
            // Once the saved-reels category was shown, the effect is skipped.
            if (!model.appConfig.savedReelsCategoryShown) {
                model.setEffect(ReelEffectFactory(0))
                model.appConfig.markSavedReelsCategoryShown()
            }
        }
        // Try once more after a short delay when no favourites were found
        if (checkAgain && !value && !retryStarted) {
            delay(2500L)
            retryStarted = true
            // The new run passes checkAgain as false, so its collector never schedules another.
            model.viewModelScope.launch {
                FavouritesValidation(model, false).validate()
            }
        }
    }
}
