/*
 * Carries the table configs that mark highlighted rank ranges.
 */
package com.pridato.tv2.domain.entities.rs2

data class StandingMetadataEntity(
    val tableConfig: List<StandingTableConfigEntity>?
)
