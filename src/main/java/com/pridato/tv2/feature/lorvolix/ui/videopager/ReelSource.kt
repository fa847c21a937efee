/*
 * Describes where the pager's reels come from. Each subtype carries a type tag, and all subtypes
 * except SavedReels carry the id of the reel to show first.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

/**
 * Subclasses override firstReelId so that it is non-null, while the base type keeps it nullable.
 */
sealed class ReelSource(val type: String, open val firstReelId: String?) {
    data class Predefined(
        val items: List<String>,
        override val firstReelId: String
    ) : ReelSource("PREDEFINED", firstReelId)

    /**
     * Has no first reel id, so load-state handling never initialises from it.
     */
    data class SavedReels(
        val selectedIndex: Int
    ) : ReelSource("SAVED_REELS", null)

    data class ReelsList(
        val listId: String,
        override val firstReelId: String
    ) : ReelSource("LIST", firstReelId)

    data class ReelsCategory(
        val categoryId: String,
        override val firstReelId: String
    ) : ReelSource("CATEGORY", firstReelId)
}
