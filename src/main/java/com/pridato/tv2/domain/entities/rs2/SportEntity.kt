/*
 * Describes a sport by id and name, with group and type defaulting to UNDEFINED.
 */
package com.pridato.tv2.domain.entities.rs2

data class SportEntity(
    val id: String? = null,
    val name: String? = null,
    val group: SportType = SportType.UNDEFINED,
    val type: SportType = SportType.UNDEFINED
)
