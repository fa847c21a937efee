/*
 * Describes a video asset whose fields may all be null except its required type.
 */
package com.pridato.tv2.domain.entities.rs2

data class VideoAssetEntity(
    val id: Int?,
    val title: String?,
    val description: String?,
    val duration: Int?,
    val imageUrl: String?,
    val typeEntity: VideoAssetTypeEntity
)
