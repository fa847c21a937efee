/*
 * Serializable value holding tracking details for one video.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless every field without a default is present; the others become null.
 */
@Serializable
data class TrackingMetaData(
    val playbackType: String? = null,
    val videoId: Long,
    val title: String,
    val series: String? = null,
    val durationMs: Long,
    val contentType: String,
    val categoryId: Long,
    val categoryName: String,
    val streamType: String? = null,
    val subscriptionType: String? = null,
)
