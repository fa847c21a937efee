/*
 * Carries score values as nullable strings, so a JSON null decodes to null.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class ScoreDto(
    val pause: String?,
    val total: String?,
    val result: String?,
    val ordinaryTime: String?,
)
