/*
 * Registration error body; absent fields decode to null validation and empty text.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterError(
    val validation: Validation? = null,
    val general: String = "",
)
