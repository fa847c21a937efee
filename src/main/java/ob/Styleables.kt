package ob

import com.pridato.tv2.R

/**
 * The attribute sets the match-summary row views read from their layout: each holds the one
 * boolean isHomeTeam, at index 0.
 */
object Styleables {
    val goalHeadToHead: IntArray = R.styleable.GoalHeadToHeadView
    val penaltyShootoutRow: IntArray = R.styleable.PenaltyShootoutRowView
}
