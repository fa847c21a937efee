package interceptor

import app.filter.StringPredicate
import app.pin.contract.PinFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the session's Authorization header ("Bearer <token>[~<profileToken>]") to requests for the
 * authenticated hosts only; every other host gets the request untouched. On a 401 it asks the
 * session for a renewed header once and, when it gets a different one, repeats the request with it.
 */
class AuthenticationInterceptor(
    private val sessionManager: PinFlow,
    private val authenticatedDomains: StringPredicate,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!authenticatedDomains.test(request.url.host)) {
            return chain.proceed(request)
        }
        val header = runBlocking { sessionManager.repository.loadPinAsync() }
        val response = chain.proceed(request.withAuthorization(header))
        if (response.code != HTTP_UNAUTHORIZED || header.isNullOrEmpty()) {
            return response
        }
        // Null means the token could not be renewed (the session is marked invalid).
        val renewed = runBlocking { sessionManager.repository.fetchPinAsync(header) }
        if (renewed.isNullOrEmpty() || renewed == header) {
            return response
        }
        response.close()
        return chain.proceed(request.withAuthorization(renewed))
    }

    private fun Request.withAuthorization(header: String?): Request =
        if (header.isNullOrEmpty()) this
        else newBuilder().header(AUTHORIZATION, header).build()

    private companion object {
        const val AUTHORIZATION = "Authorization"
        const val HTTP_UNAUTHORIZED = 401
    }
}
