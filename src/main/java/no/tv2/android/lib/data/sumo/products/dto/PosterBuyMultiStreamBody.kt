/*
 * Serializable body that wraps a single MultipleStreamsFilter under the multipleStreamsFilter key.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PosterBuyMultiStreamBody(
    val multipleStreamsFilter: MultipleStreamsFilter,
)
