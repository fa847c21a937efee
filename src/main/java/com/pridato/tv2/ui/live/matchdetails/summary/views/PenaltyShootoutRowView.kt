/*
 * Compound view for one penalty shootout row, inflating a home or away layout into itself through
 * RowInflater. When built in code, the side comes from the constructor argument. When built from
 * XML, it comes from a styled boolean attribute, and both a null attribute set and a missing
 * attribute fall back to home.
 */
package com.pridato.tv2.ui.live.matchdetails.summary.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.R
import ob.Styleables
import ub.RowInflater

class PenaltyShootoutRowView : ConstraintLayout {

    constructor(context: Context, isHomeTeam: Boolean) : super(context) {
        val layout = when (isHomeTeam) {
            true -> R.layout.item_match_details_summary_header_penalty_home_row
            else -> R.layout.item_match_details_summary_header_penalty_away_row
        }
        RowInflater.inflate(this, layout, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A null attrs skips the lookup and ?: true picks home, otherwise the try expression's
        // value is the boolean, with finally recycling the TypedArray even if reading throws.
        val isHomeTeam = attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it, Styleables.penaltyShootoutRow, DEFAULT_INDEX, DEFAULT_INDEX
            )
            try {
                a.getBoolean(DEFAULT_INDEX, true)
            } finally {
                a.recycle()
            }
        } ?: true

        val layout = when (isHomeTeam) {
            true -> R.layout.item_match_details_summary_header_penalty_home_row
            else -> R.layout.item_match_details_summary_header_penalty_away_row
        }
        RowInflater.inflate(this, layout, true)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
