/*
 * Holds one chapter of a media item as decoded by kotlinx.serialization, with the snake_case keys
 * time_begin, time_end and asset_id mapped to camelCase properties.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent key decodes to zero, false, an empty string or null.
 */
@Serializable
data class ChapterItem(
    val id: Long = 0,
    val title: String = "",
    val text: String? = "",
    @SerialName("time_begin")
    val timeBegin: Float = 0f,
    @SerialName("time_end")
    val timeEnd: Float = 0f,
    val presentable: Boolean = false,
    val picture: String? = "",
    val type: String? = "",
    val duration: Float? = null,
    @SerialName("asset_id")
    val assetId: Long? = null,
)
