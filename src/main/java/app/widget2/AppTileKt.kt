/*
 * Draws one news item as a tile whose click starts an activity with the intent built from its
 * published URL. The bold title sits over the image in the lower-left corner.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import app.newsfeed.model.NewsFeedEntity

@Composable
fun AppTile(
    data: NewsFeedEntity,
    modifier: GlanceModifier
) {
    // Only this Box receives the caller's modifier and the click action. The image and the title
    // inside it get plain modifiers.
    Box(
        modifier = modifier
            .clickable(actionStartActivity(urlIntent(data.publishedUrl))),
        contentAlignment = Alignment.BottomStart
    ) {
        ImageWithPlaceholder(GlanceModifier, data.imageUrl, placeholder = ImageProvider(R.drawable.ic_header2))

        BoldText(
            text = data.title,
            modifier = GlanceModifier.padding(6.dp)
        )
    }
}
