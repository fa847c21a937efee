/*
 * Draws a small rounded badge with a baseball icon next to the label "Sport" on a background color
 * the caller chooses. The color is passed as a resource ID. It is resolved to a concrete Color
 * through the current context each time the badge composes, so it follows the context's resources.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.annotation.ColorRes
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

@Composable
fun SportBadge(@ColorRes containerColor: Int) {
    // Modifiers apply in order: the background covers the whole row, the 8dp padding then insets
    // the icon and text inside it, and cornerRadius rounds the row's corners to 16dp.
    Row(
        modifier = GlanceModifier
            .background(Color(LocalContext.current.getColor(containerColor)))
            .padding(8.dp)
            .cornerRadius(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(R.drawable.sports_baseball_24),
            contentDescription = "",
            modifier = GlanceModifier.size(14.dp)
        )
        // A 2dp gap keeps the 14dp icon from touching the label.
        Spacer(modifier = GlanceModifier.width(2.dp))
        Text(
            text = "Sport",
            style = TextStyle(
                color = ColorProvider(LocalContentColor.current),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
