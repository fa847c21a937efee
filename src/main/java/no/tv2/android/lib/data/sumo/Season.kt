/*
 * Accumulates episode pages into a season, summing received counts, free episodes and
 * downloadability, while moreAvailable compares received against the reported total.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
open class Season : BaseContent() {
    var seasonType: SeasonType = SeasonType.DEFAULT
    var episodes: ArrayList<Asset> = arrayListOf()
    var paginationTotal: Int = 0
    var paginationCount: Int = 0
    var downloadableSeason: Boolean = false
    var freeEpisodes: Int = 0

    open val episodesCount: Int
        get() = getMetadataValue("episode_count")?.toIntOrNull() ?: 0

    fun addPage(page: PagedEpisodes) {
        // Total comes from the first page reporting nonzero; with total 25 and pages of 10, 10, 5,
        // moreAvailable turns false only after the third.
        if (paginationTotal == 0) {
            paginationTotal = page.total
        }
        paginationCount += page.size
        downloadableSeason = downloadableSeason || page.assets.any { it.downloadable }
        freeEpisodes += page.assets.count { it.free }
        episodes.addAll(page.assets)
    }

    val moreAvailable: Boolean
        get() = paginationCount < paginationTotal
}
