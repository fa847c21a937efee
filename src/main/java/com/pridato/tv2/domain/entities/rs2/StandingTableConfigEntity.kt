/*
 * Tags the listed ranks, matched by membership, with a highlight type.
 */
package com.pridato.tv2.domain.entities.rs2

data class StandingTableConfigEntity(
    val range: List<Int>,
    val type: StandingTableConfigTypeEntity?,
    val description: String?
)
