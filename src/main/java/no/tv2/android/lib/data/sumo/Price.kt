/*
 * Serializable price amount as an Int, set to zero when the field is absent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val price: Int = 0,
)
