/*
 * Fades a toast in and out as isLong toggles, and each time isLong changes it hands isLong,
 * autoHide and onDismiss to ToastEffect.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
fun ShowToast(
    text: String,
    isLong: Boolean,
    modifier: Modifier,
    onDismiss: () -> Unit,
    autoHide: Boolean = true,
) {
    // Keyed on isLong alone, so the effect is cancelled and restarted when isLong flips, but not
    // when text or onDismiss change.
    LaunchedEffect(isLong) {
        ToastEffect(isLong, autoHide, onDismiss)
    }
    // isLong doubles as the visibility flag, so the fade-out plays whenever it turns false.
    AnimatedVisibility(
        visible = isLong,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
        label = "Toast animation",
    ) {
        ToastContent(text, onDismiss)
    }
}
