package com.pridato.tv2.network.domain.entity.v3

/**
 * velveliaWebUrl is nullable, so a match can have no live-centre link.
 */
data class MatchMetadataEntity(
    val id: String,
    val sport: String,
    val velveliaWebUrl: String?
)
