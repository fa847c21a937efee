/*
 * Declares Retrofit calls for an OAuth device flow and an authorization code exchange, all sent as
 * form-encoded POST bodies. The device code returned by requestDeviceCode is what pollDeviceToken
 * later sends to oauth/token. exchangeAuthorizationCode posts to that same endpoint with a code
 * grant. Each call returns a Response wrapper, so HTTP error statuses come back as responses
 * rather than thrown exceptions.
 */
package auth.oauth

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import no.tv2.android.lib.internal.auth0.dto.AccessTokenResponse
import no.tv2.android.lib.internal.auth0.dto.DeviceCodeResponse

interface AuthApi {

    @FormUrlEncoded
    @POST("oauth/device/code")
    suspend fun requestDeviceCode(
        @Field("audience") audience: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("connection") connection: String,
        @Field("preferredPartner") partner: String,
    ): Response<DeviceCodeResponse>

    /**
     * Shares oauth/token with exchangeAuthorizationCode, and the caller's grant_type value tells
     * the server which grant is meant.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun pollDeviceToken(
        @Field("grant_type") grantType: String,
        @Field("device_code") deviceCode: String,
        @Field("client_id") clientId: String,
    ): Response<AccessTokenResponse>

    /**
     * Null fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun exchangeAuthorizationCode(
        @Field("grant_type") grantType: String,
        @Field("code") authorizationCode: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String?,
        @Field("code_verifier") codeVerifier: String?,
    ): Response<AccessTokenResponse>
}
