/*
 * Sends a LikeClicked action that flips the item's favourite state as read from the page state at
 * call time.
 */
package app.zenravel

import androidx.compose.runtime.State
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel

class ToggleItemAction(
    private val viewModel: LorvoLixPageViewModel,
    private val item: LorvoLixEntity,
    private val state: State<LorvoLixPageViewState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setAction(
            LorvoLixAction.LikeClicked(
                lorvoLixEntity = item,
                isLiked = !state.value.isFavourite,
            ),
        )
    }
}
