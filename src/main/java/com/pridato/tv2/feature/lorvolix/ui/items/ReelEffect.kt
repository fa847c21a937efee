/*
 * One-off effects the page view model sends for sharing, sign-in prompts and saved-state changes.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import r2.ViewEffect

sealed class ReelEffect : ViewEffect {
    data class ShareReel(val reelUrl: String) : ReelEffect()
    data object DisplaySignInDialog : ReelEffect()
    data class OnPageReelSaveChanged(val isLiked: Boolean) : ReelEffect()
}
