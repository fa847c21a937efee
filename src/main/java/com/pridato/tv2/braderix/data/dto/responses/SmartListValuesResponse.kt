/*
 * Decodes smart-list values from JSON, reading the key type-of-action into typeOfActionId; each
 * field accepts null.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartListValuesResponse(
    val query: String?,
    @SerialName("type-of-action")
    val typeOfActionId: String?,
    val categoryId: Int?,
)
