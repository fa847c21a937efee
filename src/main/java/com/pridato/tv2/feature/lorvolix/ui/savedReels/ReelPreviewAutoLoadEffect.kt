/*
 * Requests a stream load only when not in preview and not already loading, then sets the flag so
 * repeated runs do nothing until it is cleared.
 */
package com.pridato.tv2.feature.lorvolix.ui.savedReels

import androidx.compose.runtime.MutableState

import app.lorvolix.LorvoLixEntity

class ReelPreviewAutoLoadEffect(
    private val preview: Boolean,
    private val viewModel: ReelPreviewItemViewModel,
    private val reelEntity: LorvoLixEntity,
    private val loadingState: MutableState<Boolean>,
) {
    fun run() {
        if (!loadingState.value && !preview) {
            viewModel.setAction(
                ReelPreviewEvent.LoadStream(reelEntity)
            )
            loadingState.value = true
        }
    }
}
