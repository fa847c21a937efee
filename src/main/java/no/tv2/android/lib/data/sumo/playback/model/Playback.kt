/*
 * Holds one playback response decoded with kotlinx.serialization, where defaults fill absent
 * fields and OffsetDateTimeSerializer parses the program start time.
 */
package no.tv2.android.lib.data.sumo.playback.model

import content.ContentType
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

/**
 * Decoding fails if assetId, contentId, versionId, streams or trackingMetadata is missing, since
 * they have no defaults.
 */
@Serializable
data class Playback(
    val assetId: Long,
    val contentId: String,
    val versionId: String,
    val streams: List<Stream>,
    val contentType: String = "",
    val trackingMetadata: TrackingMetaData,
    val duration: Long = 0,
    val streamRules: StreamRules? = null,
    val live: Boolean? = false,
    val logData: LogData? = null,
    @Serializable(with = OffsetDateTimeSerializer::class) val programStartTime: OffsetDateTime? = null,
    val downloadInfo: DownloadInfo? = null,
    val adsUrl: String? = null,
    val sponsAdsUrl: String? = null,
    val tvov: Tvov? = null,
    val ui: PlaybackUi? = null,
    val epgId: Long? = null,
) {
    /**
     * Only contentType is uppercased, using the invariant locale, so this matches only if
     * ContentType.LIVECHANNEL.toString() is itself all uppercase.
     */
    fun isLiveChannel(): Boolean = contentType.uppercase().equals(ContentType.LIVECHANNEL.toString())
}
