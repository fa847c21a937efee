/*
 * Wraps two lazily obtained Sumo API clients for account editing, password reset and change,
 * parental-control PINs, terms, viewing-session checks, SMS links and Disney activation. The
 * RxJava methods that map responses move the request to the io scheduler and turn a failed HTTP
 * response into a typed error value instead of an error signal. Most suspend methods run inside
 * retryOnRetrofitNetworkError; sendSMSWithLink does not.
 */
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
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import jsoncodec.JsonCodec
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class UserService(
    private val userApiLazy: dagger.Lazy<SumoDataApi>,
    private val apiSumoApiLazy: dagger.Lazy<SumoDataApi.ApiSumoApi>,
    private val json: JsonCodec
) {
    /**
     * Each read calls dagger.Lazy.get(), which builds the client on first use and returns that
     * same instance afterwards.
     */
    private val apiSumoApi: SumoDataApi.ApiSumoApi
        get() = apiSumoApiLazy.get()
    private val userApi: SumoDataApi
        get() = userApiLazy.get()

    /**
     * Uses the userApi client rather than apiSumoApi and adds no scheduler, so the caller decides
     * the threading.
     */
    fun getParentalControl(assetId: Long) = userApi.getParentalControl(assetId)

    fun forgotPassword(email: String) = userApi.forgotPassword(EmailPost(email))

    /**
     * On failure the Single still emits a value, a decoded UserErrorResponse, so callers must
     * check the emitted type rather than rely on onError.
     */
    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String
    ): Single<LoginResponse> =
        apiSumoApi.updateUser(
            userEditPostDO = UserEditPost(
                firstName = firstName,
                lastName = lastName,
                email = email,
                mobileNumber = mobileNumber,
                dateOfBirth = dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                gender = gender
            )
        ).subscribeOn(Schedulers.io()).map { response ->
        if (response.isSuccessful) {
            // A successful response without a body throws here, and that exception reaches
            // subscribers as an onError.
            response.body()!!
        } else {
            // Failed requests carry a UserErrorResponse in the error body
            json.decode(
                response.errorBody()?.string() ?: "",
                serializer<UserErrorResponse>()
            )
        }
    }

    /**
     * Same success and error split as userEdit, except that a success ignores the response body.
     */
    fun editPassword(oldPassword: String, newPassword: String): Single<LoginResponse> {
        return apiSumoApi.editPassword(
                passwordEditPost = PasswordEditPost(
                    oldPassword = oldPassword,
                    newPassword = newPassword
                )
            ).subscribeOn(Schedulers.io()).map { response ->
            if (response.isSuccessful) {
                // A new marker object stands for success; no fields are read from the server
                // reply.
                PasswordResponseSuccess()
            } else {
                // The error body can be read only once, so this decode is its single consumer.
                json.decode(
                    response.errorBody()?.string() ?: "",
                    serializer<UserErrorResponse>()
                )
            }
        }
    }

    fun verifyParentalControlPin(pin: String) = apiSumoApi.verifyParentalControlPin(pin)
    fun requestResetPin() = apiSumoApi.requestResetPin()
    /**
     * Completes with no value; a failed delete surfaces as an error from the API call.
     */
    fun deletePin(pin: String): Completable = apiSumoApi.deletePin(pin).subscribeOn(Schedulers.io())
    fun setPin(age: String, pin: String): Single<ParentalControlUserStatus> =
        apiSumoApi.setPin(
            createPinPost = CreatePinPost(
                age = age,
                pin = pin
            )
        ).subscribeOn(Schedulers.io()).map { response ->
        val raw = response.raw()
        // The raw OkHttp status decides the branch, so a 403 emits
        // ParentalControlUserStatus.Error(403) instead of failing the Single.
        if (raw.isSuccessful) response.body()!! else ParentalControlUserStatus.Error(raw.code)
    }

    fun getParentalControlStatus(): Single<ParentalControlUserStatus.Success> =
        apiSumoApi.getParentalControl().subscribeOn(Schedulers.io())

    /**
     * Runs once, without the network retry wrapper used by the other suspend calls.
     */
    suspend fun sendSMSWithLink(phoneNumber: String, link: String) =
        apiSumoApi.sendSmsWithLink(
            SendSmsWithLinkRequest(phoneNumber, link)
        )

    /**
     * A null profileId is passed through in the body unchanged.
     */
    suspend fun verifyViewingSession(userId: String, profileId: String?): VerifySessionResponse =
        retryOnRetrofitNetworkError {
            apiSumoApi.verifyViewingSession(
                VerifySessionBody(
                    userId = userId,
                    profileId = profileId
                )
            )
        }

    suspend fun user() = retryOnRetrofitNetworkError { apiSumoApi.user() }
    suspend fun getTerms(termsType: TermsTypeApi) = retryOnRetrofitNetworkError {
        // The enum constant's declared name is sent as the string, so renaming a constant changes
        // the request.
        apiSumoApi.getTerms(termsType.name)
    }

    suspend fun termsAccepted(termsType: TermsTypeApi) =
        retryOnRetrofitNetworkError {
            // Uses the same enum-name mapping as getTerms.
            apiSumoApi.termsAccepted(termsType.name)
        }

    /**
     * Retries only on the network errors that retryOnRetrofitNetworkError handles; other failures
     * reach the caller.
     */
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
