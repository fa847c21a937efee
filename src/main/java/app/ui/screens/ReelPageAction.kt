/*
 * Code 0 reports the current playing page and then sends visibility false through the action
 * function, returning Unit. Any other code returns a ReelEffect.Link built from the view model and
 * entity.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.ReelEffect
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel

class ReelPageAction(
    private val type: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any {
    override fun invoke(): Any =
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (LorvoLixAction) -> Unit
                val currentPlayingPage = argument as MutableIntState
                action(LorvoLixAction.PlayingPageChanged(currentPlayingPage.intValue))
                action(LorvoLixAction.VisibilityChanged(false))
                Unit
            }

            else -> {
                val viewModel = target as LorvoLixPageViewModel
                val lorvoLixEntity = argument as LorvoLixEntity
                // The id is appended directly to the base URL with no separator, so a base of "x/"
                // and id 42 give "x/42".
                ReelEffect.Link("${viewModel.config.baseUrl()}${lorvoLixEntity.id}")
            }
        }
}
