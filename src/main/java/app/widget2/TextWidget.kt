/*
 * Renders widget text at 14sp bold, passing the caller's modifier through unchanged.
 */
package app.widget2

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

// Standard bold text in the current content color
@Composable
fun BoldText(modifier: GlanceModifier = GlanceModifier, text: String) {
    // ColorProvider wraps one fixed Color read at composition, so the text does not switch with
    // light or dark mode by itself.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = ColorProvider(LocalContentColor.current),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    )
}
