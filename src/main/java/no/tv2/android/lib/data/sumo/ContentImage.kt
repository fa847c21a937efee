/*
 * Holds two optional image strings, clean and branded; an absent key decodes to null.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class ContentImage(
    val clean: String? = null,
    val branded: String? = null,
)
