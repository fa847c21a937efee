/*
 * Decoded logo entry holding an image URL and a dark-mode flag, both nullable.
 */
package com.pridato.tv2.network.data.response

import kotlinx.serialization.Serializable

@Serializable
data class LogoDto(
    val imageUrl: String?,
    val darkMode: Boolean?
)
