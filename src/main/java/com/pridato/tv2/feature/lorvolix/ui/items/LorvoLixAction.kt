/*
 * User actions handled by the reel page view model: loading a reel, sharing it, liking it and
 * opening login. Every action except LoadReel also implements MultiTouchAction.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import androidx.fragment.app.FragmentActivity
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import r2.MultiTouchAction
import r2.ViewAction

sealed class LorvoLixAction : ViewAction {
    data class LoadReel(val lorvoLixEntity: LorvoLixEntity) : LorvoLixAction()
    data class OnShareGoal(val lorvoLixEntity: LorvoLixEntity, val selectedCategory: ReelCategoryEntity?) : LorvoLixAction(), MultiTouchAction
    data class LikeClicked(val lorvoLixEntity: LorvoLixEntity, val isLiked: Boolean) : LorvoLixAction(), MultiTouchAction
    data class OpenLogin(val activity: FragmentActivity) : LorvoLixAction(), MultiTouchAction
}
