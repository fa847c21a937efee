package reelscreen

/**
 * How the reels pager left a reel: the next reel came after the end, the user swiped up or down,
 * or the category changed.
 */
enum class SeekDirection {
    NEXT_DOWN,
    SWIPE_UP,
    SWIPE_DOWN,
    CATEGORY_CHANGED,
}
