/*
 * Android widget receiver that hands its Glance update handling to one NewsTextAppWidget held by
 * the receiver.
 */
package com.pridato.tv2.feature.widgets.news.textWidget

import news.widget.text.NewsTextAppWidget
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class NewsTextWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Each access returns the same stored instance.
     */
    override val glanceAppWidget: GlanceAppWidget get() = textWidget
    val textWidget = NewsTextAppWidget()
}
