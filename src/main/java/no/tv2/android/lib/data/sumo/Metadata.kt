/*
 * Serializable name, title and value triple, where only value may be null.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val name: String,
    val value: String?,
    val title: String,
)
