/*
 * Paged result carrying episode assets; since every field has a default, keys missing from the
 * serialized data decode as an empty list or zero.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class PagedEpisodes(
    val assets: List<Asset> = emptyList(),
    override val total: Int = 0,
    override val start: Int = 0,
    override val size: Int = 0
) : Paged()
