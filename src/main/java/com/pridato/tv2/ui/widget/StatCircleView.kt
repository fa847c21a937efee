/*
 * Round stat badge with a value and a label, inflated from the same layout by either constructor.
 * setupForType picks a background and text colour for each stat type and sets the label from that
 * type's string resource. setText sets the value on its own, so the two can be called in either
 * order.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pridato.tv2.R

class StatCircleView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.person_stat_item, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.person_stat_item, this)
    }

    fun setText(string: String) {
        val statTextView = findViewById<TextView>(R.id.stat_textview)
        // The layout must contain stat_textview; if findViewById returns null, this assignment
        // throws.
        statTextView.text = string
    }

    fun setupForType(statType: StatType)
    {
        // Each type maps to a background drawable paired with a text colour; for example,
        // YELLOW_CARD gives the yellow circle with dark text.
        val styling = when(statType) {
            StatType.GOAL -> R.drawable.stat_circle_green to R.color.white
            StatType.ASSIST -> R.drawable.bg_white_with_grey_border to R.color.dark
            StatType.MATCHES -> R.drawable.stat_circle_dark to R.color.white
            StatType.YELLOW_CARD -> R.drawable.stat_circle_yellow to R.color.dark
            StatType.RED_CARD -> R.drawable.stat_circle_red to R.color.white
        }

        findViewById<TextView>(R.id.stat_textview).let {
            it.setBackgroundResource(styling.first)
            it.setTextColor(ContextCompat.getColor(it.context, styling.second))
        }

        findViewById<TextView>(R.id.stat_textview_label).setText(context.getText(statType.stringRes))
    }

    /**
     * dataKey is a plain string for each stat, such as "ycards" for YELLOW_CARD, and this class
     * never reads it.
     */
    enum class StatType(@StringRes val stringRes: Int, val dataKey: String) {
        GOAL(R.string.stat_title_goals, "goals"),
        ASSIST(R.string.stat_title_assists,"assists"),
        MATCHES(R.string.stat_title_matches,"played"),
        YELLOW_CARD(R.string.stat_title_yellow_cards,"ycards"),
        RED_CARD(R.string.stat_title_red_cards, "rcards")
    }
}
