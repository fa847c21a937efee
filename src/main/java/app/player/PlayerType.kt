package app.player

/**
 * Which player provider a reel player uses: the pooled players of the reels pager, or a plain
 * player per saved-reel preview.
 */
enum class PlayerType {
    REELS_PAGER,
    SAVED_REELS,
}
