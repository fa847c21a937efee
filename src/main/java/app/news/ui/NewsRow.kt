/*
 * Renders one horizontal row of news tiles in a WidgetLayout, showing only the leading items that
 * fit the cell width. NewsRowComposable picks the count and NewsRowItems gives each tile equal
 * weight.
 */
package app.news.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.glance.GlanceModifier
import androidx.glance.layout.Row
import app.newsfeed.model.NewsFeedEntity
import app.widget.LocalCellSize
import app.widget.glance.WidgetLayout
import app.widget2.AppTile

@Composable
fun NewsRowComposable(data: SnapshotStateList<NewsFeedEntity>) {
    val cellSize = LocalCellSize.current

    // Widths 1–2 show one tile, 3–4 two, anything else three; width 5 shows the first three items.
    val tilesCount = when (cellSize.width) {
        in 1..2 -> 1
        in 3..4 -> 2
        else -> 3
    }

    WidgetLayout(
        logo = NewsPreviewsAlt.previewAltLightLambda,
        topBar = NewsPreviewsAlt.previewAltDarkLambda,
        content = { NewsRowItems(data.take(tilesCount)) },
    )
}

@Composable
fun NewsRowItems(data: List<NewsFeedEntity>) {
    Row {
        // take yields fewer items when data is short, so the row then holds fewer tiles.
        data.map {
            AppTile(
                data = it,
                modifier = GlanceModifier.defaultWeight()
            )
        }
    }
}
