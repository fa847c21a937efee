/*
 * Decodes the JSON body of a successful login into a LoginResponse subtype, mapping snake_case
 * keys to properties through SerialName. Every property has a default, so a missing key decodes to
 * false, 0, an empty string or null rather than failing.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

@Serializable
class LoginResponseSuccess : LoginResponse() {
    @SerialName("purchase_enabled") var purchaseEnabled: Boolean = false
    @SerialName("login_enabled") var loginEnabled: Boolean = false
    /**
     * Stays null when the reply carries no session object.
     */
    var session: SessionDO? = null
    var id: Int = 0
    var email: String = ""
    @SerialName("user_name") var userName: String = ""
    var zip: String = ""
    @SerialName("first_name") var firstName: String = ""
    @SerialName("last_name") var lastName: String = ""
    /**
     * Nullable, unlike the String fields, so an absent or null value stays distinguishable from a
     * real 0.
     */
    var gender: Int? = null
    @SerialName("mobile_prefix") var mobilePrefix: String = ""
    /**
     * Contextual means an OffsetDateTime serializer must be registered in the Json
     * SerializersModule, or decoding this class throws.
     */
    @SerialName("registration_date") @Contextual var registrationDate: OffsetDateTime? = null
    var city: String = ""
    var nick: String = ""
    @SerialName("email_status") var emailStatus: Int? = null
    @SerialName("date_of_birth") @Contextual var dateOfBirth: OffsetDateTime? = null
    @SerialName("mobile_status") var mobileStatus: Int? = null
    @SerialName("mobile_number") var mobileNumber: String = ""
    @SerialName("profile_completeness") var profileCompleteness: Int? = null
    @SerialName("my_channels_uri") var myChannelsUri: String = ""
    @SerialName("my_channel_uri") var myChannelUri: String = ""
    @SerialName("favorites_uri") var favoritesUri: String = ""
    @SerialName("subscription_status") var subscriptionStatus: String = ""
    @SerialName("autorenew_payment_valid") var autorenewPaymentValid: Boolean = false
    @SerialName("logged_in") var loggedIn: Boolean = false
    @SerialName("terms_update_required") var termsUpdateRequired: Boolean = false
    @SerialName("targeting_id") var targetingId: String = ""

    /**
     * Uses the same default-on-missing-key rule as the outer class.
     */
    @Serializable
    class SessionDO {
        @SerialName("self_uri") var selfUri: String = ""
        var status: String = ""
    }
}
