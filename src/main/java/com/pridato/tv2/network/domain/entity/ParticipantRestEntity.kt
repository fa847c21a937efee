/*
 * One participant with a name, rank, image, result and Norwegian flag; only the name is non-null.
 */
package com.pridato.tv2.network.domain.entity

data class ParticipantRestEntity(
    val name: String = "",
    val rank: String? = null,
    val image: String? = null,
    val result: ResultRestEntity? = null,
    val isNorwegian: Boolean? = false
)
