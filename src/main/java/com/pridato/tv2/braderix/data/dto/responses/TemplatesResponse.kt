/*
 * Decoded template data: region and location lists plus three nullable strings, kept as read.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class TemplatesResponse(
    val regions: List<String>,
    val locations: List<String>,
    val withRegion: String?,
    val withLocation: String?,
    val complete: String?,
)
