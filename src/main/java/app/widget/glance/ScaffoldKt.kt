/*
 * Lays out a Glance widget as a padded column that is marked as the app widget background. The top
 * row holds the top bar and the logo, an 8dp gap follows, and the content comes last. The content
 * sits below the header rather than behind it.
 */
package app.widget.glance

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import com.pridato.tv2.R

@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun Scaffold(
    logo: @Composable () -> Unit,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = GlanceModifier.padding(8.dp).background(R.color.widget_background).appWidgetBackground(),
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted box takes whatever row width the logo does not use, so the logo stays
            // at the end at its own size.
            Box(modifier = GlanceModifier.defaultWeight()) {
                topBar()
            }

            logo()
        }
        Spacer(modifier = GlanceModifier.height(8.dp))
        // fillMaxSize lets the content take the space left in the column below the header and the
        // gap.
        Box(modifier = GlanceModifier.fillMaxSize()) {
            content()
        }
    }
}
