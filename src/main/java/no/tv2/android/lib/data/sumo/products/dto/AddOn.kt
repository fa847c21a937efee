/*
 * Serializable add-on record; included falls back to false when the input omits it.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddOn(
    val id: String,
    val name: String,
    val included: Boolean = false,
)
