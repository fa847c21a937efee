/*
 * Renders a Glance widget grid of news tiles inside a Scaffold whose logo and top bar come from
 * NewsPreviews. Column count follows the cell width from LocalCellSize, and row count follows the
 * cell height.
 */
package app.news.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import app.newsfeed.model.NewsFeedEntity
import app.widget.LocalCellSize
import app.widget.glance.Scaffold
import app.widget2.AppTile
import app.widget2.GridSize
import app.widget2.WidgetGrid

@Composable
fun NewsGrid(data: SnapshotStateList<NewsFeedEntity>) {
    val cellSize = LocalCellSize.current

    // Widths 1–3 give one column and 4 or more give two, so width 5 with height 3 yields a 2×3
    // grid.
    val cols = when (cellSize.width) {
        in 1..3 -> 1
        in 4..Int.MAX_VALUE -> 2
        else -> 0
    }

    Scaffold(
        logo = NewsPreviews.previewLightLambda,
        topBar = NewsPreviews.previewDarkLambda,
    ) {
        WidgetGrid(GridSize(cols, cellSize.height)) {
            // Index row*cols+col walks cells row by row; with 2 columns and 3 items, cell (1,1)
            // gives 3 % 3 = item 0.
            item(spacing = 8.dp) { row, col ->
                // Wraps around the data so every cell gets a tile
                AppTile(
                    data = data[(row * cols + col) % data.size],
                    modifier = GlanceModifier.cornerRadius(8.dp)
                )
            }
        }
    }
}
