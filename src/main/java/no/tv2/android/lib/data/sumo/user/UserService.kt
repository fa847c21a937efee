package no.tv2.android.lib.data.sumo.user

import kotlinx.serialization.serializer
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.disney.DisneyActivationResponse
import no.tv2.android.lib.data.sumo.disney.DisneyEntitlementResponse
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.profiles.model.SendSmsWithLinkRequest
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionBody
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import r9.JsonCodec
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UserService(
    private val userApiLazy: n5.a_2<SumoDataApi>,
    private val apiSumoApiLazy: n5.a_2<SumoDataApi.ApiSumoApi>,
    private val json: JsonCodec
) {
    /**
     * This getter has no backing field, so every access calls get() on the holder at call time.
     * Building this class never touches either API.
     */
    private val apiSumoApi: SumoDataApi.ApiSumoApi
        get() = apiSumoApiLazy.get()
    private val userApi: SumoDataApi
        get() = userApiLazy.get()

    fun getParentalControl(assetId: Long) = userApi.getParentalControl(assetId)

    fun forgotPassword(email: String) = userApi.forgotPassword(EmailPost(email))

    /**
     * dateOfBirth is sent zero-padded as yyyy-MM-dd, so 9 March 2001 becomes "2001-03-09".
     */
    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String
    ): N5.m_2<LoginResponse> = a6.c(
        apiSumoApi.updateUser(
            body = UserEditPost(
                firstName = firstName,
                lastName = lastName,
                email = email,
                mobileNumber = mobileNumber,
                dateOfBirth = dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                gender = gender
            )
        ).d(D6.a_2.a)
    ) { response ->
        if (response.a.isSuccessful) {
            response.b
        } else {
            // Failed requests carry a UserErrorResponse in the error body
            json.decode(
                response.c?.string() ?: "",
                serializer<UserErrorResponse>()
            )
        }
    }

    fun editPassword(oldPassword: String, newPassword: String): N5.m_2<LoginResponse> {
        return a6.c(
            apiSumoApi.editPassword(
                body = PasswordEditPost(
                    oldPassword = oldPassword,
                    newPassword = newPassword
                )
            ).d(D6.a_2.a)
        ) { response ->
            if (response.a.isSuccessful) {
                // On success the response body is ignored and a new PasswordResponseSuccess is
                // returned.
                PasswordResponseSuccess()
            } else {
                // A missing error body is passed to the decoder as an empty string rather than
                // null.
                json.decode(
                    response.c?.string() ?: "",
                    serializer<UserErrorResponse>()
                )
            }
        }
    }

    fun verifyParentalControlPin(pin: String) = apiSumoApi.verifyParentalControlPin(pin)
    fun requestResetPin() = apiSumoApi.requestResetPin()
    fun deletePin(pin: String): N5.b_2 = W5.b_2(apiSumoApi.deletePin(pin), D6.a_2.a)
    fun setPin(age: String, pin: String): N5.m_2<ParentalControlUserStatus> = a6.c(
        apiSumoApi.setPin(
            body = CreatePinPost(
                age = age,
                pin = pin
            )
        ).d(D6.a_2.a)
    ) { response ->
        val raw = response.a
        // A non-successful response becomes an Error holding raw.code, and its body is not read.
        if (raw.isSuccessful) response.b else ParentalControlUserStatus.Error(raw.code)
    }

    fun getParentalControlStatus(): N5.m_2<ParentalControlUserStatus.Success> =
        apiSumoApi.getParentalControl().d(D6.a_2.a)

    suspend fun sendSMSWithLink(phoneNumber: String, link: String) =
        apiSumoApi.sendSmsWithLink(
            SendSmsWithLinkRequest(phoneNumber, link)
        )

    /**
     * profileId is sent in the body's cpeId field.
     */
    suspend fun verifyViewingSession(userId: String, profileId: String): VerifySessionResponse =
        retryOnRetrofitNetworkError {
            apiSumoApi.verifyViewingSession(
                VerifySessionBody(
                    userId = userId,
                    cpeId = profileId
                )
            )
        }

    suspend fun user() = retryOnRetrofitNetworkError { apiSumoApi.user() }
    suspend fun getTerms(termsType: TermsTypeApi) = retryOnRetrofitNetworkError {
        // The enum constant's name is sent as the request value, so renaming a TermsTypeApi
        // constant changes what the server receives.
        apiSumoApi.getTerms(termsType.name)
    }

    suspend fun termsAccepted(termsType: TermsTypeApi) =
        retryOnRetrofitNetworkError {
            apiSumoApi.termsAccepted(termsType.name)
        }

    suspend fun disneyActivation(): DisneyActivationResponse {
        return retryOnRetrofitNetworkError {
            apiSumoApi.disneyActivation()
        }
    }

    suspend fun disneyEntitlement(): DisneyEntitlementResponse {
        return retryOnRetrofitNetworkError {
            apiSumoApi.disneyEntitlement()
        }
    }
}
