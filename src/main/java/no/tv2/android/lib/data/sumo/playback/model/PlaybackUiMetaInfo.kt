/*
 * Serializable single text entry, used as an element of PlaybackUi.metaInfo.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackUiMetaInfo(
    val text: String,
)
