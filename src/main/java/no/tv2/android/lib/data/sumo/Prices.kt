/*
 * Serializable pair of optional rental and est prices; each is null when absent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Prices(
    val rental: Price? = null,
    val est: Price? = null,
)
