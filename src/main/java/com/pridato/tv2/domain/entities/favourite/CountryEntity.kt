/*
 * Describes a country; every field has a default, so it can be built with no arguments.
 */
package com.pridato.tv2.domain.entities.favourite

data class CountryEntity(
    val id: String = "",
    val name: String = "",
    val countryCode: String = "",
    val images: List<ImageEntity>? = null,
    val olympicCountryCode: String = "",
)
