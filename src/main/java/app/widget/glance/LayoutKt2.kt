/*
 * Lays out a Glance widget as a full-size box filled with the widget background color. The content
 * fills the box, and a padded row holding the top bar and logo is drawn over it.
 */
package app.widget.glance

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import com.pridato.tv2.R

@Composable
fun WidgetLayout(
    logo: @Composable () -> Unit,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(R.color.widget_background),
        contentAlignment = Alignment.TopCenter
    ) {
        // Box stacks its children in order, so the content comes first and the header row lands on
        // top of it.
        content()
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // defaultWeight gives topBar all the width the logo leaves, which keeps the logo at
            // the row's end.
            Box(modifier = GlanceModifier.defaultWeight()) {
                topBar()
            }
            logo()
        }
    }
}
