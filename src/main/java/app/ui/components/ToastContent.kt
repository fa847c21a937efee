/*
 * Wraps the toast row in a flat, rounded surface colored from the toast_background and
 * toast_foreground resources; as an AnimatedVisibilityScope extension it can only be called inside
 * an AnimatedVisibility block, as ShowToast does.
 */
package app.ui.components

import com.pridato.tv2.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.ToastContent(text: String, onDismiss: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = colorResource(R.color.toast_background),
        contentColor = colorResource(R.color.toast_foreground),
        elevation = 0.dp,
    ) {
        // The surface's contentColor becomes the default for the row's text and icon.
        ToastCloseRow(text, onDismiss)
    }
}
