/*
 * Shows an icon tinted with the current content color, followed by a one-line semibold label whose
 * font size is 14sp scaled by the shared progress value. The label shrinks itself whenever a
 * layout reports that it overflowed.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ButtonLabelContent(val label: String, val progress: MutableFloatState): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Image(painterResource(2131231281), "", colorFilter = ColorFilter.
        tint(
            LocalContentColor.current),
        );
        // The size is read from progress on every composition, so a write in onTextLayout below
        // triggers recomposition and a new layout at the smaller size.
        Text(
            label,
            modifier = Modifier.padding(start = 8.dp),
            fontSize = 14.sp * progress.floatValue,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            // Shrink the label while it does not fit
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    // Each overflowing layout cuts the scale by 10%, for example 1.0 to 0.9 to
                    // 0.81, giving 14sp, 12.6sp and about 11.3sp. This repeats until the text
                    // fits. Nothing here raises the scale again.
                    progress.floatValue = progress.floatValue * 0.9f
                }
            },
        );
    }

}
