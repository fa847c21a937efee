/*
 * Holds a venue whose id and country may be null, with the name defaulting to an empty string.
 */
package com.pridato.tv2.domain.entities.rs2

data class VenueEntity(
    val id: String?,
    val name: String = "",
    val country: CountryEntity?
)
