/*
 * Serializable image record holding an id, a source URL and a pixel width and height, nested
 * inside each feed item.
 */
package feature.widgets.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.pridato.tv2.feature.widgets.data.dto.LabradorImageDTO")
data class LabradorImageDTO(
    val id: Int,
    val url: String,
    val width: Int,
    val height: Int,
)
