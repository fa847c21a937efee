package app.user.mapper

import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import session.entities.UserCommunicationConsent

/**
 * Maps the platform's communication-consent flags to the session's.
 */
class CommunicationConsentMapper {
    fun map(consent: CommunicationConsent): UserCommunicationConsent =
        UserCommunicationConsent(email = consent.email, sms = consent.sms, digital = consent.digital)
}
