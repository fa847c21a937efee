/*
 * Wraps a CommunicationConsent as the serializable request body for editing consents.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs a serializer for CommunicationConsent as well.
 */
@Serializable
data class UserEditConsentPost(
    val communicationConsent: CommunicationConsent
)
