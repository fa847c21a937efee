package app.news.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.glance.GlanceId
import androidx.glance.appwidget.provideContent
import app.newsfeed.NewsFeedSource
import app.newsfeed.model.NewsFeedEntity
import app.widget.CellSizeGlanceWidget
import app.widget.LocalCellSize
import app.widget.WidgetRoot

/**
 * The "news images" home-screen widget: the latest news as image tiles, a row of tiles when the
 * widget is one cell high, a grid otherwise.
 */
class NewsImageWidget : CellSizeGlanceWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Sets dependencies; must run before provideContent, which never returns.
        super.provideGlance(context, id)
        provideContent {
            WidgetRoot {
                imageNewsWidget(dependencies.newsFeedSource())
            }
        }
    }
}

@Composable
fun imageNewsWidget(source: NewsFeedSource) {
    val cellSize = LocalCellSize.current
    val items = remember { mutableStateListOf<NewsFeedEntity>() }
    // Loads once per composition; a failed load (null) shows nothing.
    LaunchedEffect(Unit) {
        items.clear()
        items.addAll(source.getNewsFeed(10) ?: listOf())
    }
    if (items.isNotEmpty()) {
        if (cellSize.height <= 1) {
            NewsRowComposable(items)
        } else {
            NewsGrid(items)
        }
    }
}
