/*
 * Loads up to ten news entries once and shows them as a lazy column of clickable rows separated by
 * spacers. Nothing is drawn until the list holds entries.
 */
package news.widget.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.layout.fillMaxWidth
import app.newsfeed.NewsFeedSource
import app.newsfeed.model.NewsFeedEntity
import app.widget.LocalCellSize
import app.widget.glance.Scaffold
import app.widget2.ClickableRow

/**
 * Text news widget main composable
 */
@Composable
fun textNewsWidget(
	source: NewsFeedSource
) {
	val cellSize = LocalCellSize.current

	//Remember news items across recompositions
	val items =  remember {  mutableStateListOf<NewsFeedEntity>() }
	LaunchedEffect(Unit) {
		//load the latest news items
		items.clear()
		// A null feed is treated as empty, which leaves the widget blank.
		val list = source.getNewsFeed(10) ?: listOf()
		items.addAll(list)
	}
	//Refresh widget with saved news items
	if (items.isNotEmpty()){
		// Thumbnails need a width of at least four cells, so a width of 3 hides them.
		newsList(items = items, showThumbnails = cellSize.width >= 4)
	}
}

/**
 * Show news list
 */
@Composable
fun newsList(modifier: GlanceModifier = GlanceModifier, items: SnapshotStateList<NewsFeedEntity>, showThumbnails: Boolean) {
	Scaffold(logo = NewsComposables.themedContent, topBar = NewsComposables.iconContent) {
		LazyColumn {
			items.forEach { info ->
				item {
					ClickableRow(info, GlanceModifier.fillMaxWidth().cornerRadius(8.dp), showImage = showThumbnails)
				}
				// Each entry adds two items, a row and then an 8 dp gap, so a gap also follows the
				// last row.
				item(content = NewsComposables.spacerItem)
			}
		}
	}
}
