/*
 * Shows the text while isShown is true, and a long toast that is shown calls onDismiss after four
 * seconds.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
fun Toast(text: String,
          isLong: Boolean,
          modifier: Modifier,
          onDismiss: () -> Unit,
          isShown: Boolean
)
{
    if (isShown) {
        Text(text = text, modifier = modifier)
    }
    // Because the effect is keyed on isShown, a pending delay is cancelled once isShown turns
    // false.
    LaunchedEffect(key1 = isShown) { ToastEffect(visible = isShown, longDuration = isLong, onFinished = onDismiss) }
}
