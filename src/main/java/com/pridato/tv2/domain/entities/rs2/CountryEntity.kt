/*
 * Holds a country's id, name, optional code and images, each with a default value.
 */
package com.pridato.tv2.domain.entities.rs2

data class CountryEntity(
        val id: Int = 0,
        val name: String = "",
        val countryCode: String? = null,
        val images: List<ImageEntity>? = null
)
