/*
 * Compound view that inflates the handball summary header layout into itself from either
 * constructor, and nests a mutable row holder whose home and away player names and scores all
 * default to empty strings.
 */
package com.pridato.tv2.ui.live.matchdetails.summary.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.R

class GoalHandballScoreView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the layout's children directly to this ConstraintLayout, so
        // callers never add them by hand.
        inflater.inflate(R.layout.item_match_details_summary_header_handball, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_match_details_summary_header_handball, this, true)
    }

    data class HandballScoreRow(
        var homePlayerName: String = "",
        var homePlayerScore: String = "",
        var awayPlayerName: String = "",
        var awayPlayerScore: String = ""
    )
}
