/*
 * Shows a painter as an icon tinted with the current content color on a round
 * ThemeColors.OnBackground backdrop.
 */
package lorvolix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

@Composable
fun IconImage(
    modifier: Modifier,
    painter: Painter,
    contentDescription: String
) {
    // The order matters here. The background comes before padding and size, so it covers the
    // padded area. The image is 20dp and the padding adds 12dp per side, which gives a 44dp square
    // that RoundedCornerShape(50) turns into a circle.
    Image(
        modifier = modifier
            .background(ThemeColors.OnBackground, RoundedCornerShape(50))
            .padding(12.dp)
            .size(20.dp),
        painter = painter,
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(LocalContentColor.current)
    )
}
