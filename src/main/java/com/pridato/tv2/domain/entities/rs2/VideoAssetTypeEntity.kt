/*
 * Enumerates the three video asset kinds: summary, goal and unknown.
 */
package com.pridato.tv2.domain.entities.rs2

enum class VideoAssetTypeEntity {
    SUMMARY, GOAL, UNKNOWN
}
