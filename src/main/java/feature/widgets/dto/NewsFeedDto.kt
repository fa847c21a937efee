/*
 * One news feed item decoded from JSON, where the published_url and labrador_image keys map to
 * camelCase properties and published stays an unparsed string.
 */
package feature.widgets.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.pridato.tv2.feature.widgets.data.dto.NewsFeedDto")
data class NewsFeedDto(
    val id: Int,
    @SerialName("published_url") val publishedUrl: String,
    val title: String,
    @SerialName("labrador_image") val image: LabradorImageDTO,
    val published: String,
)
