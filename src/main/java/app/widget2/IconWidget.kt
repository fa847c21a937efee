/*
 * Draws a 24dp right-pointing chevron tinted with the current content color so it matches nearby
 * text. The caller's modifier is extended with the fixed size rather than replaced.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider

@Composable
fun ChevronRight(modifier: GlanceModifier = GlanceModifier) {
    Image(
        provider = ImageProvider(R.drawable.chevron_right_24),
        contentDescription = "",
        modifier = modifier.size(24.dp),
        colorFilter = ColorFilter.tint(ColorProvider(LocalContentColor.current))
    )
}
