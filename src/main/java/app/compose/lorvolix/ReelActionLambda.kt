/*
 * Function object whose kind picks the action: kind 0 returns a copy of the view model's state
 * with no player, and any other kind navigates the fragment to the given path.
 */
package app.compose.lorvolix

import com.pridato.tv2.feature.lorvolix.ui.savedReels.ReelPreviewItemViewModel
import com.pridato.tv2.ui.quiz.QuizFragment

class ReelActionLambda(private val owner: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> (owner as ReelPreviewItemViewModel).state.copy(player = null)
        else -> {
            (owner as QuizFragment).navigateToPath(param as String)
            // Returns Unit so this branch also fits the (Any?) -> Any? type.
            Unit
        }
    }
}
