package review

/** Whether the reels screen may ask the user for a Play review now. */
sealed class ReviewState {
    data object Allowed : ReviewState()
}
