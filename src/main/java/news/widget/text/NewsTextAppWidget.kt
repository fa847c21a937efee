/*
 * Glance widget entry point that renders the text news list inside WidgetRoot, feeding it the news
 * feed source from dependencies.
 */
package news.widget.text

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.provideContent
import app.widget.CellSizeGlanceWidget
import app.widget.WidgetRoot

class NewsTextAppWidget : CellSizeGlanceWidget() {

	override suspend fun provideGlance(context: Context, id: GlanceId) {
		super.provideGlance(context, id)
		provideContent {
			WidgetRoot {
				textNewsWidget(dependencies.newsFeedSource())
			}
		}
	}
}
