/*
 * Wraps two lazily obtained APIs, one for products and one for purchases, in suspend calls for
 * orders, poster-buy offers, purchase status and purchases. Most read calls run inside
 * retryOnRetrofitNetworkError, while getMultiStreamSolution, getProductInfo, posterBuyPurchase and
 * the two-argument getOrder call their API directly. getPosterBuy chooses an endpoint by whether a
 * multi-stream filter is given. It turns an HTTP 412 error body into PosterBuyResponse.Error using
 * the shared Json instance. Each API is resolved from its Lazy only when a call first touches it.
 */
package no.tv2.android.lib.data.sumo.products

import dagger.Lazy
import kotlinx.serialization.json.Json
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.PaymentProvider
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyError
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyMultiStreamBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyPurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyResponse
import no.tv2.android.lib.data.sumo.products.dto.PurchaseResponse
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import retrofit2.HttpException

class ProductsService(
    private val productsApiLazy: Lazy<SumoDataApi.ProductsApi>,
    private val purchaseApiLazy: Lazy<SumoDataApi.PurchaseApi>,
    @PublishedApi
    internal val json: Json
) {
    /**
     * Calls productsApiLazy.get() on every access; a dagger Lazy creates its instance on the first
     * get() and returns that same instance afterwards.
     */
    @PublishedApi
    internal val productsApi: SumoDataApi.ProductsApi
        get() = productsApiLazy.get()

    private val purchaseApi: SumoDataApi.PurchaseApi
        get() = purchaseApiLazy.get()

    /**
     * Returning Nothing lets this sit on the right of ?: so the expression keeps a non-null type;
     * error() throws IllegalStateException.
     */
    private fun throwEmptyResponseError(): Nothing = error("Response.body() cannot be null when successful state")

    suspend fun getMultiStreamSolution(userId: String, resolveMultiStream: ResolveMultiStream): SolutionResult =
        productsApi.getMultistreamSolution(userId, resolveMultiStream)

    suspend fun getOrder(userId: String): List<Order> =
        retryOnRetrofitNetworkError {
            productsApi.getUserOrders(userId)
        }

    suspend fun getPosterBuy(
        userId: String,
        contentId: String,
        accessType: String,
        campaign: String,
        multipleStreamsFilter: MultipleStreamsFilter?
    ): PosterBuyResponse =
        retryOnRetrofitNetworkError {
            // With a null filter, the call sends accessType and campaign; with a filter, those two
            // are dropped and only the filter goes in the request body.
            val response = if(multipleStreamsFilter == null)
                productsApi.getPosterBuy(userId, contentId, accessType, campaign)
            else productsApi.getPosterBuyMultristream(userId, contentId, PosterBuyMultiStreamBody(multipleStreamsFilter))

            // There are three outcomes: any successful code gives Success, 412 gives Error, and
            // every other code throws HttpException from inside the retry block.
            if (response.isSuccessful) {
                PosterBuyResponse.Success(response.body() ?: throwEmptyResponseError())
            } else if (response.code() == 412) {
                // A 412 carries a PosterBuyError payload in the error body
                val responseBody = response.errorBody()!!.string()
                // If the error body does not match PosterBuyError, the decode throws out of
                // getPosterBuy instead of yielding an Error.
                val errorResponse = json.decodeFromString(PosterBuyError.serializer(), responseBody)
                PosterBuyResponse.Error(errorResponse)
            } else {
                throw HttpException(response)
            }
        }

    suspend fun getPosterBuyPurchaseStatus(userId: String, orderId: String) =
        retryOnRetrofitNetworkError {
            productsApi.getPosterBuyPurchaseStatus(userId, orderId)
        }

    /**
     * This call is not suspend and is not wrapped in retryOnRetrofitNetworkError; it returns
     * whatever the API method returns.
     */
    fun getProductInfo(assetId: Long, userId: String) = productsApi.getProducInfo(assetId, userId)

    suspend fun getSimpleOrder(
        userId: String,
        headers: Map<String, String> = emptyMap()
    ): SimpleOrder =
        retryOnRetrofitNetworkError {
            productsApi.getSimpleUserOrder(userId, headers)
        }

    /**
     * The optional arguments default to null or false and are passed straight into
     * PosterBuyPurchaseBody in constructor order, with no retry wrapper.
     */
    suspend fun posterBuyPurchase(
        userId: String,
        productId: String,
        periodId: String,
        addOns: List<String>,
        paymentProvider: PaymentProvider,
        contentId: String? = null,
        pin: String? = null,
        redirectUrl: String? = null,
        continueOnDifferentDevice: Boolean = false,
        campaign: String? = null
    ): PurchaseResponse =
        purchaseApi.putPosterBuy(
            userId,
            PosterBuyPurchaseBody(
                productId,
                periodId,
                addOns,
                paymentProvider,
                contentId,
                pin,
                redirectUrl,
                continueOnDifferentDevice,
                campaign
            )
        )

    /**
     * This overload fetches a single order by id and, unlike getOrder(userId), is not wrapped in
     * retryOnRetrofitNetworkError.
     */
    suspend fun getOrder(userId: String, orderId: Long): Order =
        productsApi.getUserOrder(userId, orderId)

}
