/*
 * Describes one image with an optional url, type, size and inverted flag.
 */
package com.pridato.tv2.domain.entities.rs2

data class ImageEntity(
        val url: String?,
        val inverted: Boolean? = null,
        val type: ImageTypeEntity? = null,
        val width: Int? = null,
        val height: Int? = null,
    )
