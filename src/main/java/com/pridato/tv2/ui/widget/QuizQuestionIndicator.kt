package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class QuizQuestionIndicator : LinearLayout {
    var active: Boolean = false

    constructor(context: Context) : super(context)

    /**
     * Inflation from XML uses this constructor; no default style attribute is passed.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Shows one segment per question, the questions up to [current] (1-based) filled: page 2 of 5
     * gives two filled and three faint segments.
     */
    fun setValues(current: Int, total: Int) {
        removeAllViews()
        val height = (4 * resources.displayMetrics.density).toInt()
        val gap = (2 * resources.displayMetrics.density).toInt()
        for (index in 1..total) {
            val segment = View(context)
            segment.setBackgroundColor(if (index <= current) 0xFFFFFFFF.toInt() else 0x66FFFFFF)
            addView(segment, LayoutParams(0, height, 1f).apply { setMargins(gap, 0, gap, 0) })
        }
    }
}
