package reelscreen

/**
 * How the viewer left a reel: the reel ended and the pager moved on (NEXT_DOWN), a swipe up to the
 * next reel, a swipe down to the previous one, or a change of category.
 */
enum class SeekDirection {
    NEXT_DOWN,
    SWIPE_UP,
    SWIPE_DOWN,
    CATEGORY_CHANGED,
}
