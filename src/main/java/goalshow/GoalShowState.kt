package goalshow

/**
 * Where a goal-show page is: loading its goals' clips, ready to play them, or failed to load them.
 */
sealed class GoalShowState {
    object Loading : GoalShowState()
    object Ready : GoalShowState()
    data class Failed(val error: Throwable) : GoalShowState()
}
