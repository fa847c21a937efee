/*
 * Actions the reel preview view model accepts; stream loading is the only one.
 */
package com.pridato.tv2.feature.lorvolix.ui.savedReels

import app.lorvolix.LorvoLixEntity

import r2.ViewAction

sealed class ReelPreviewEvent : ViewAction {
    data class LoadStream(val lorvoLixEntity: LorvoLixEntity) : ReelPreviewEvent()
}
