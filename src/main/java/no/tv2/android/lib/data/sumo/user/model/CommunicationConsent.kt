/*
 * Serializable holder of three yes/no consent flags, all required when decoding.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationConsent(
    val email: Boolean,
    val sms: Boolean,
    val digital: Boolean,
)
