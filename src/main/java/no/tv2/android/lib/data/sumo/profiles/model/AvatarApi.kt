/*
 * Serializable avatar entry holding an id, a color string and a url.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarApi(
    val id: String,
    val color: String,
    val url: String
)
