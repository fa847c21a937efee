/*
 * Serializable banner record; every field has a default, so keys missing from the input decode to
 * empty or inactive values.
 */
package com.pridato.tv2.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class NewsBannerEntity(
    val actionType: String = "",
    val active: Boolean = false,
    val imageUrl: String = "",
    val extraData: Map<String, String> = emptyMap(),
    val name: String = "",
)
