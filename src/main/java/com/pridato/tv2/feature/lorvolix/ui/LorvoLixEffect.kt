/*
 * Lists one-off effects for the screen. ShowToast carries a string resource id, and the others
 * carry no data.
 */
package com.pridato.tv2.feature.lorvolix.ui

import r2.ViewEffect

sealed class LorvoLixEffect : ViewEffect {
    data object ShowSavedReelsCategory : LorvoLixEffect()
    data object GoBack : LorvoLixEffect()
    data object ShowInAppReview : LorvoLixEffect()
    data class ShowToast(val messageResId: Int) : LorvoLixEffect()
}
