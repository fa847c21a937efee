/*
 * Holds an asset's id, title, duration, kind, and optional description and image URL; AssetType
 * parses the kind from text.
 */
package com.pridato.tv2.domain.entities

data class SumoAsset(
    val id: Long,
    val title: String,
    val description: String? = null,
    val assetType: AssetType,
    val duration: Long,
    val imageUrlString: String?
) {
    enum class AssetType(val identifier: String) {
        UNKNOWN("UNKNOWN"),
        EVENT("EVENT"),
        SUMMARY("SUMMARY");

        companion object {
            /**
             * Exact, case-sensitive match on identifier; null or unrecognised text gives UNKNOWN.
             */
            fun from(value: String?): AssetType =
                values().find { it.identifier == value } ?: UNKNOWN
        }
    }
}
