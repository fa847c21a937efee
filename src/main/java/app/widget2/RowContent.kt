/*
 * Draws one news item as a row: an optional 96dp square image, then CenteredColumn for the item.
 * It is a RowScope extension, so it must be invoked inside a Row.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.padding
import androidx.glance.layout.size
import app.newsfeed.model.NewsFeedEntity

class RowContent(
    val showImage: Boolean,
    val data: NewsFeedEntity,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Without the image, the padded column starts at the row's start edge.
        if (showImage) {
            ImageWithPlaceholder(
                GlanceModifier.size(96.dp),
                data.imageUrl,
                ImageProvider(R.drawable.ic_header2),
            )
        }
        CenteredColumn(
            data,
            GlanceModifier
                .fillMaxHeight()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }
}
