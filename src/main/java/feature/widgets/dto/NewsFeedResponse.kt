/*
 * Top-level feed response whose result array decodes into the list of feed items.
 */
package feature.widgets.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.pridato.tv2.feature.widgets.data.dto.NewsFeedResponse")
data class NewsFeedResponse(
    val result: List<NewsFeedDto>,
)
