/*
 * An insertion-ordered, duplicate-free string set; ReelsFixedSource adds each loaded page's asset
 * ids to it.
 */
package app.reels.paging

class ReelsCategoryCache {
    val categories = LinkedHashSet<String>()
}
