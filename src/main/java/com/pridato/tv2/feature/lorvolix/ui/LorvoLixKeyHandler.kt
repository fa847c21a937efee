/*
 * Turns every key event into a SetSoundEnabled action, based on the current sound flag, and never
 * consumes the event.
 */
package com.pridato.tv2.feature.lorvolix.ui

import androidx.compose.ui.input.key.KeyEvent
import lorvolix.ui.handleVolumeKey
import app.ui.screens.LorvoLixViewState

class LorvoLixKeyHandler(
    private val onAction: (LorvoLixUiAction) -> Unit,
    private val state: LorvoLixViewState
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // An action is sent for any key, and the new flag is whatever handleVolumeKey returns.
        onAction(LorvoLixUiAction.SetSoundEnabled(keyEvent.nativeKeyEvent.handleVolumeKey(state.isSoundEnabled)))
        // Returning false leaves the event unconsumed, so other key handlers still receive it.
        return false
    }
}
