/*
 * Wraps a list of EpgChannel under the key epgs, which has no default, so decoding needs it
 * present.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Epg(
    val epgs: List<EpgChannel>,
)
