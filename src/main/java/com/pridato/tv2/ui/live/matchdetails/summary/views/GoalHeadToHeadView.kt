/*
 * Compound view for one goal row in a match summary header, showing a home-side or away-side
 * layout chosen by isHomeTeam. The code constructor takes the side, click listener and state
 * directly, while the XML constructor reads the side from a styled boolean attribute that defaults
 * to home. Both end in inflateRow, which must run after isHomeTeam is set because the layout is
 * picked from it.
 */
package com.pridato.tv2.ui.live.matchdetails.summary.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.R
import ob.Styleables
import sd.HeadToHeadState

class GoalHeadToHeadView : ConstraintLayout {

    /**
     * Set only by the four-argument constructor, so reading it on an instance built from XML
     * throws UninitializedPropertyAccessException.
     */
    lateinit var state: HeadToHeadState
    var goalButtonListener: GoalButtonListener? = null
    var isHomeTeam: Boolean = true

    interface GoalButtonListener {
        fun onGoalClicked(playerId: Long)
    }

    constructor(
        context: Context,
        isHomeTeam: Boolean,
        pListener: GoalButtonListener?,
        pState: HeadToHeadState
    ) : super(context) {
        this.isHomeTeam = isHomeTeam
        goalButtonListener = pListener
        state = pState
        inflateRow(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            // DEFAULT_INDEX doubles as defStyleAttr and defStyleRes here, where 0 means no default
            // style is applied.
            val a = context.theme.obtainStyledAttributes(
                it,
                Styleables.goalHeadToHead,
                DEFAULT_INDEX,
                DEFAULT_INDEX
            )
            try {
                // Index 0 is the first attribute in the styleable array, and an absent attribute
                // yields true, making home the default side.
                isHomeTeam = a.getBoolean(DEFAULT_INDEX, true)
            } finally {
                a.recycle()
            }
        }
        inflateRow(context)
    }

    /**
     * Each call inflates and attaches another row, so calling it again on a built view adds a
     * second row rather than replacing the first.
     */
    fun inflateRow(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (isHomeTeam) {
            inflater.inflate(
                R.layout.item_match_details_summary_header_goal_home_row, this, true
            )
        } else {
            inflater.inflate(
                R.layout.item_match_details_summary_header_goal_away_row, this, true
            )
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
