/*
 * Makes an element clickable with no press indication; composed lets the interaction source be
 * remembered per element, so it survives recomposition.
 */
package allera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickableWithSource(onClick: () -> Unit) = composed {
    val clickInteractionSource = remember { MutableInteractionSource() }
    this.clickable(
            interactionSource = clickInteractionSource,
            indication = null,
            onClick = { onClick() }
    )
}
