/*
 * Serializable manifest payload holding a single uri, which toEntity copies into a domain
 * ManifestEntity.
 */
package com.pridato.tv2.braderix.data.dto.responses

import com.pridato.tv2.braderix.domain.models.ManifestEntity
import kotlinx.serialization.Serializable

@Serializable
data class ManifestResponse(
    val uri: String
) {
    fun toEntity() : ManifestEntity {
        return ManifestEntity(uri)
    }
}
