package com.pridato.tv2.domain.entities.rs2

/**
 * Types of Images supported for an image.
 *
 */
enum class ImageTypeEntity {
    ICON,
    ICON_WITH_TEXT,
    ICON_WITH_SHORT_TEXT,
    PROFILE,
    /**
     * UNKNOWN is a separate value from a null ImageEntity.type.
     */
    UNKNOWN;
}
