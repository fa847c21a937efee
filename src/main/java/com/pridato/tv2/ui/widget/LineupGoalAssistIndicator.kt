/*
 * Small lineup badge that shows a goal or assist icon and, when there is more than one incident,
 * the count beside it. The enum value chooses both the icon and the layout to inflate, so field
 * and substitute variants differ only in layout.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.pridato.tv2.R

class LineupGoalAssistIndicator(context: Context?,
                                private val indicatorType: IndicatorType,
                                private val incidentsCount: Int): LinearLayout(context) {

    init {
        inflate(context, indicatorType.layoutId, this)
        findViewById<ImageView>(R.id.icon)?.setImageResource(indicatorType.iconRes)

        // A count of 0 or 1 leaves the number view untouched, while a count of 3 shows "3".
        if (incidentsCount > 1) {
            // findViewById can return null here, which is why every use of this goes through a
            // safe call.
            with(findViewById<TextView>(R.id.number_indicator)) {
                this?.text = incidentsCount.toString()
                this?.visibility = View.VISIBLE
            }
        }
    }

    enum class IndicatorType(@DrawableRes val iconRes: Int, @LayoutRes val layoutId: Int) {
        GOALS_FIELD(R.drawable.ic_event_lineup_football_goal_icon, R.layout.lineaup_goal_assist_indicator),
        ASSISTS_FIELD(R.drawable.ic_event_lineup_football_assist_icon, R.layout.lineaup_goal_assist_indicator),
        GOALS_SUBSTITUTE(R.drawable.ic_event_lineup_football_goal_icon, R.layout.lineaup_goal_assist_indicator_substitute),
        ASSISTS_SUBSTITUTE(R.drawable.ic_event_lineup_football_assist_icon, R.layout.lineaup_goal_assist_indicator_substitute)
    }
}
