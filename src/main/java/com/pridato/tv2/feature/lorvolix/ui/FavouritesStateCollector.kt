package com.pridato.tv2.feature.lorvolix.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import reelui.ReelEffectFactory

class FavouritesStateCollector(
    private val model: LorvoLixViewModel, private val checkAgain: Boolean
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // State is copied only on change. Disabling the category also clears its selection, so it
        // cannot stay selected while hidden.
        if (value != model.getState().isSavedReelsCategoryEnabled) {
            model.state.value = model.getState().let { state ->
                state.copy(
                    isSavedReelsCategoryEnabled = value,
                    isSavedReelsCategorySelected = value && state.isSavedReelsCategorySelected
                )
            }
        }
        if (value) {
            // In debug mode the effect is skipped and onboarding is not marked shown.
            if (!model.appConfig.isDebugMode()) {
                model.setEffect(ReelEffectFactory(0))
                model.appConfig.markOnboardingShown()
            }
        }
        // Try once more after a short delay when no favourites were found
        if (checkAgain && !value) {
            delay(2500L)
            // The retry passes checkAgain false, so at most one extra check follows. It runs in
            // viewModelScope, outside this collection.
            model.viewModelScope.launch {
                FavouritesValidation(model, false).validate()
            }
        }
    }
}
