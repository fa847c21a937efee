/*
 * Wraps SponsorItem as a composable lambda. Each invocation passes the held modifier, the nested
 * content lambda, the TextUnit named color and the entity unchanged, in that order.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.lorvolix.LorvoLixEntity

class EntityViewLambda(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
    private val color: TextUnit,
    private val entity: LorvoLixEntity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SponsorItem(modifier, content, color, entity)
    }
}
