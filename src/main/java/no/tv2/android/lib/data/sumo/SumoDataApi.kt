/*
 * Declares Retrofit service contracts for user account, parental-control, profile, playback, terms
 * and product or purchase endpoints, where each method's annotations alone set its HTTP verb,
 * path, query, headers and body. The outer interface and each nested one are separate services,
 * created independently, with no shared state. Calls mix RxJava Single or Completable with suspend
 * functions, so callers either subscribe or call from a coroutine. Methods typed Response<T> hand
 * back non-2xx replies for the caller to inspect, while the others surface them as errors.
 */
package no.tv2.android.lib.data.sumo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.disney.DisneyActivationResponse
import no.tv2.android.lib.data.sumo.disney.DisneyEntitlementResponse
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyInfo
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyMultiStreamBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyPurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.ProductInfo
import no.tv2.android.lib.data.sumo.products.dto.PurchaseResponse
import no.tv2.android.lib.data.sumo.products.dto.PurchaseStatusResponse
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.profiles.model.ActiveProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SendSmsWithLinkRequest
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionBody
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SumoDataApi {
    /**
     * The path is relative, so it resolves against the base URL this service is built with.
     */
    @POST("rest/user/reset_password")
    fun forgotPassword(@Body emailPost: EmailPost): Single<PostStatusResponse>

    /**
     * Asset-scoped lookup, separate from the no-argument getParentalControl in ApiSumoApi, which
     * targets user/parentalControl instead.
     */
    @GET("rest/user/parental_control/assets/{assetId}")
    fun getParentalControl(@Path("assetId") assetId: Long): Single<ParentalControl>

    /**
     * A Kotlin nested interface has no tie to its outer interface, so Retrofit must create it as a
     * service of its own.
     */
    interface ApiSumoApi {
        // The leading slash makes Retrofit resolve this path against the host root, dropping any
        // path segments of the base URL, unlike the relative paths here; Response<Unit> exposes
        // only the status.
        @POST("/play/{assetId}/check")
        fun checkPlay(
            @Path("assetId") assetId: Long,
            @Body playApiRequest: PlayApiRequest,
        ): Single<Response<Unit>>

        @POST("profiles/v3")
        suspend fun createProfile(@Body createProfileRequest: CreateProfileRequest): ProfileListApi

        // Completable completes on a 2xx reply and errors otherwise; the PIN is sent as a query
        // parameter.
        @DELETE("user/parentalControl")
        fun deletePin(@Query("pin") pin: String): Completable

        @DELETE("profiles/v3/{id}")
        suspend fun deleteProfile(@Path("id") id: String): ProfileListApi

        @GET("disney/activation")
        suspend fun disneyActivation(): DisneyActivationResponse

        @GET("disney/entitlement")
        suspend fun disneyEntitlement(): DisneyEntitlementResponse

        // The trailing slash is part of the path that is sent; wrapping the result in Response
        // lets the caller read error replies instead of receiving an HttpException.
        @PUT("user/password/")
        fun editPassword(@Body passwordEditPost: PasswordEditPost):
            Single<Response<PasswordResponseSuccess>>

        // Here the asset id is a String, while checkPlay takes a Long for the same path segment.
        @POST("/play/{id}/download")
        fun getDownload(
            @Path("id") id: String,
            @Query("stream") stream: String,
            @Body playApiRequest: PlayApiRequest,
        ): Single<PlayApiResponse>

        @GET("user/parentalControl")
        fun getParentalControl(): Single<ParentalControlUserStatus.Success>

        // Same root-relative play path as getDownload, without the download suffix; the
        // capabilities string goes verbatim into the x-tv2-app-capabilities header on each call.
        @POST("/play/{id}")
        fun getPlay(
            @Path("id") assetId: String,
            @Query("stream") stream: String,
            @Header("x-tv2-app-capabilities") capabilityHeaders: String,
            @Body playApiRequest: PlayApiRequest,
        ): Single<PlayApiResponse>

        // The fixed accept header applies to this method's requests only.
        @GET("terms")
        @Headers("accept: application/json")
        suspend fun getTerms(@Query("termsType") termsType: String): TermsResponse

        @GET("profiles/v3")
        suspend fun profiles(): ProfileListApi

        @POST("user/parentalControl/requestReset")
        fun requestResetPin(): Completable

        // Response<Void> carries no body, so callers can judge success only from the status code.
        @POST("user/sms/link")
        suspend fun sendSmsWithLink(@Body sendSMSWithLinkRequest: SendSmsWithLinkRequest): Response<Void>

        @PUT("profiles/v3/active")
        suspend fun setActiveProfile(@Body setActiveProfileRequest: SetActiveProfileRequest): ActiveProfileApi

        @POST("user/parentalControl")
        fun setPin(@Body createPinPost: CreatePinPost): Single<Response<ParentalControlUserStatus.Success>>

        // A suspend call with no return type: a 2xx reply returns normally, any other status
        // throws, and the reply body is ignored.
        @POST("user/terms/{termsType}")
        suspend fun termsAccepted(@Path("termsType") termsType: String)

        @PUT("profiles/v3/{id}")
        suspend fun updateProfile(
            @Path("id") id: String,
            @Body updateProfileRequest: CreateProfileRequest,
        ): ProfileListApi

        @PUT("user/")
        fun updateUser(@Body userEditPostDO: UserEditPost): Single<Response<UserResponseSuccess>>

        // Unlike most suspend calls here, a non-2xx reply does not throw; callers must check the
        // status before reading the body.
        @GET("user/")
        suspend fun user(): Response<UserResponse>

        @POST("user/parentalControl/verifyPin")
        fun verifyParentalControlPin(@Query("pin") pin: String): Completable

        // It carries the rest/ prefix like the outer interface's calls, yet resolves against
        // whatever base URL this nested service is given.
        @POST("rest/user/session/verify")
        suspend fun verifyViewingSession(@Body body: VerifySessionBody): VerifySessionResponse
    }

    /**
     * A separate service, even though its path shares the productapi/api/user/{userId} prefix with
     * ProductsApi.
     */
    interface PurchaseApi {
        @PUT("productapi/api/user/{userId}/order/posterBuy/purchase")
        suspend fun putPosterBuy(
            @Path("userId") userId: String,
            @Body purchaseBody: PosterBuyPurchaseBody,
        ): PurchaseResponse
    }

    interface ProductsApi {
        /**
         * Both ids are sent as query parameters; the Single emits one ProductInfo or an error.
         */
        @GET("productapi/api/productInfo")
        fun getProducInfo(
            @Query("assetId") assetId: Long,
            @Query("userId") userId: String,
        ): Single<ProductInfo>

        @POST("productapi/api/user/{userId}/resolveMultiStreamsSolution_v2")
        suspend fun getMultistreamSolution(
            @Path("userId") userId: String,
            @Body body: ResolveMultiStream,
        ): SolutionResult

        /**
         * getPosterBuy and getPosterBuyMultristream POST to the same URL; this one puts every
         * parameter in the query and sends no body.
         */
        @POST("productapi/api/user/{userId}/order/posterBuy")
        suspend fun getPosterBuy(
            @Path("userId") userId: String,
            @Query("contentId") contentId: String,
            @Query("accessType") accessType: String,
            @Query("campaign") campaign: String,
        ): Response<PosterBuyInfo>

        /**
         * Same endpoint as getPosterBuy, but it sends a JSON body; both return Response, so a
         * non-2xx order reply can still be read.
         */
        @POST("productapi/api/user/{userId}/order/posterBuy")
        suspend fun getPosterBuyMultristream(
            @Path("userId") userId: String,
            @Query("contentId") contentId: String,
            @Body body: PosterBuyMultiStreamBody,
        ): Response<PosterBuyInfo>

        /**
         * orderId is a String here, while getPurchaseStatus and getUserOrder take Long order ids.
         */
        @GET("productapi/api/user/{userId}/order/posterBuy/purchase/{orderId}/status")
        suspend fun getPosterBuyPurchaseStatus(
            @Path("userId") userId: String,
            @Path("orderId") orderId: String,
        ): PurchaseStatusResponse

        /**
         * The CREDITCARD_SIMPLE_V2 segment is fixed in the path, so this reads status for that
         * purchase type only.
         */
        @GET("productapi/api/user/{userId}/order/purchase/CREDITCARD_SIMPLE_V2/{orderId}/status")
        suspend fun getPurchaseStatus(
            @Path("userId") userId: String,
            @Path("orderId") orderId: Long,
        ): PurchaseStatusResponse

        /**
         * HeaderMap adds each map entry as a request header on this call; an empty map adds none.
         */
        @GET("productapi/api/user/{userId}/simpleOrderInfo")
        suspend fun getSimpleUserOrder(
            @Path("userId") userId: String,
            @HeaderMap headers: Map<String, String>,
        ): SimpleOrder

        @GET("productapi/api/user/{userId}/order/{orderId}")
        suspend fun getUserOrder(
            @Path("userId") userId: String,
            @Path("orderId") orderId: Long,
        ): Order

        /**
         * Returns every order in one reply; an empty JSON array decodes to an empty list.
         */
        @GET("productapi/api/user/{userId}/order")
        suspend fun getUserOrders(@Path("userId") userId: String): List<Order>
    }
}
