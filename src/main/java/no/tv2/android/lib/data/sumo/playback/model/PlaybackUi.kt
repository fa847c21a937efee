/*
 * Serializable playback display data; when decoding, ageLimit and metaInfo may be absent and take
 * their defaults.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackUi(
    val title: String,
    val image: String?,
    val ageLimit: String? = null,
    val metaInfo: List<PlaybackUiMetaInfo> = emptyList(),
)
