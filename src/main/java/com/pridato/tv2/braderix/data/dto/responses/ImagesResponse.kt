/*
 * Serializable image data with a nullable default URL and nullable templates.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class ImagesResponse(
    val defaultUrl: String?,
    val templates: TemplatesResponse?
)
