/*
 * Wraps SponsorDetails as a composable lambda. Each invocation passes the held modifier, the
 * TextUnit named color and the entity unchanged.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.lorvolix.LorvoLixEntity

class EntityIconLambda(
    private val modifier: Modifier,
    private val color: TextUnit,
    private val entity: LorvoLixEntity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SponsorDetails(modifier, color, entity)
    }
}
