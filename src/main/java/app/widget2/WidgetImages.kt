/*
 * Reusable Glance building blocks for news feed items. They are an image that falls back to a
 * placeholder, a clickable row that opens the item's published URL, and a vertically centered
 * column. The row and column hand their children to RowContent and DateTimeContent, which are
 * invoked as extensions in the layout's scope.
 */
package app.widget2

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import app.newsfeed.model.NewsFeedEntity

@Composable
fun ImageWithPlaceholder(
    modifier: GlanceModifier,
    imageUrl: String,
    placeholder: ImageProvider
) {
    // A null bitmap from loadBitmap selects the placeholder, so the image slot always has a
    // provider.
    val bmp = loadBitmap(imageUrl)
    Image(
        provider = bmp?.let { ImageProvider(it) } ?: placeholder,
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ClickableRow(data: NewsFeedEntity, modifier: GlanceModifier, showImage: Boolean) {
    // background takes a color resource here, and a click starts an activity with the intent
    // urlIntent builds from publishedUrl.
    Row(
        modifier = modifier
            .background(R.color.glance_surface)
            .clickable(actionStartActivity(urlIntent(data.publishedUrl)))
    ) {
        // Draws the row content with this Row as its scope.
        with(RowContent(showImage, data)) { invoke() }
    }
}

@Composable
fun CenteredColumn(data: NewsFeedEntity, modifier: GlanceModifier) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // with makes the DateTimeContent instance the receiver, so its invoke runs inside this
        // Column's scope.
        with(DateTimeContent(data)) { invoke() }
    }
}
