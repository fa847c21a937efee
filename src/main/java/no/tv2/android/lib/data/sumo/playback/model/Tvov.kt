/*
 * Serializable value whose fields are all optional.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

/**
 * Absent fields decode as null, and dur as 0.
 */
@Serializable
data class Tvov(
    val cq: String? = null,
    val stream: String? = null,
    val cqFallback: String? = null,
    val dur: Int = 0,
    val streamAd: String? = null,
    val pollUrl: String? = null,
)
