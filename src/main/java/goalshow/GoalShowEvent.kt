package goalshow

/** What a goal-show page's player reports. */
sealed class GoalShowEvent {
    /** The goal at [index] of the page's goals started (first, skipped to, or after the one before). */
    data class GoalStarted(val index: Int) : GoalShowEvent()

    /** The page's last goal has played to its end. */
    object GoalsEnded : GoalShowEvent()

    /** The player failed. */
    data class PlaybackError(val error: Exception) : GoalShowEvent()
}
