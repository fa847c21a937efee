/*
 * Describes one image; only url must be given, and it may be null.
 */
package com.pridato.tv2.domain.entities.favourite

data class ImageEntity(
    val url: String?,
    val inverted: Boolean? = null,
    val width: Int? = null,
    val height: Int? = null
)
