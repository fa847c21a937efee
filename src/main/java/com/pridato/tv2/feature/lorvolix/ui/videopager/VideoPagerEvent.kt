/*
 * Defines the actions the video pager screen sends to its view model.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import r2.ViewAction
import app.lorvolix.LorvoLixEntity

sealed class VideoPagerEvent : ViewAction {
    data class Init(val sourceType: ReelSource) : VideoPagerEvent()
    data class OnCurrentPageChanged(val currentReel: LorvoLixEntity): VideoPagerEvent()
}
