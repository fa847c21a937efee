/*
 * Android widget receiver that hands its Glance update handling to one NewsImageWidget held by the
 * receiver.
 */
package com.pridato.tv2.feature.widgets.news.imageWidget

import app.news.ui.NewsImageWidget
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class NewsImageWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Each access returns the same stored instance.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = imageWidget
    val imageWidget = NewsImageWidget()
}
