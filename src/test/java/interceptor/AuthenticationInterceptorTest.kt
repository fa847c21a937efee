/*
 * Checks that AuthenticationInterceptor adds the Authorization header only for hosts its predicate
 * accepts, and that a 401 is retried once with a renewed header. The Headers fake answers
 * loadRecent with its current value and fetchHistory with its renewed value, counting the latter
 * calls. Chain records each request it is asked to send and answers with status codes taken in
 * order from a queue. interceptor() wires a fake into a SessionCoordinator through
 * AuthGateway.setListener, so the header comes from the fake rather than from a real session.
 */
package interceptor

import app.remote.ReelsRemoteSource
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import viewing.session.AuthGateway
import viewing.session.ConnectivityMonitor
import viewing.session.SessionCoordinator
import viewing.session.ViewingSessionState

class AuthenticationInterceptorTest {

    private class Headers(var current: String?, val renewed: String?) : ReelsRemoteSource {
        /**
         * Counts fetchHistory calls, so a test can assert how many renewals the interceptor asked
         * for.
         */
        var renewCalls = 0
        override suspend fun loadRecent(): String? = current
        override suspend fun fetchHistory(categoryId: String?): String? {
            renewCalls++
            return renewed
        }
        override fun onCategorySelected(categoryId: String) = Unit
    }

    /**
     * codes is consumed one per proceed call; a call beyond the queue's length throws
     * NoSuchElementException from removeFirst, so each test's queue also bounds how many requests
     * it allows.
     */
    private class Chain(private val request: Request, private val codes: ArrayDeque<Int>) : Interceptor.Chain {
        val sent = mutableListOf<Request>()
        override fun request() = request
        override fun proceed(request: Request): Response {
            sent += request
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(codes.removeFirst()).message("").body("".toResponseBody()).build()
        }
        /**
         * Only request and proceed are exercised; call() throws, so any use of it would fail the
         * test, and the timeout setters return this chain unchanged.
         */
        override fun connection(): Connection? = null
        override fun call(): Call = throw UnsupportedOperationException()
        override fun connectTimeoutMillis() = 0
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) = this
        override fun readTimeoutMillis() = 0
        override fun withReadTimeout(timeout: Int, unit: TimeUnit) = this
        override fun writeTimeoutMillis() = 0
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) = this
    }

    /**
     * Each call builds a new interceptor and coordinator; the lambda treats only the platform host
     * used in the requests below as authenticated.
     */
    private fun interceptor(headers: Headers) = AuthenticationInterceptor(
        SessionCoordinator(AuthGateway().apply { setListener(headers) }, ViewingSessionState(), ConnectivityMonitor()),
        { host -> host == "api.platform.test" },
    )

    @Test
    fun headerGoesOnlyToTheAuthenticatedHosts() {
        val headers = Headers("Bearer abc~p1", null)
        val platform = Chain(Request.Builder().url("https://api.platform.test/user/").build(), ArrayDeque(listOf(200)))
        val other = Chain(Request.Builder().url("https://other.test/page").build(), ArrayDeque(listOf(200)))

        interceptor(headers).intercept(platform)
        interceptor(headers).intercept(other)

        // The platform request carries the header exactly as the fake gave it, and the other
        // host's request has none.
        assertEquals("Bearer abc~p1", platform.sent.single().header("Authorization"))
        assertNull(other.sent.single().header("Authorization"))
    }

    @Test
    fun unauthorizedIsRetriedOnceWithTheRenewedHeader() {
        val headers = Headers("Bearer old", "Bearer new")
        // The queue 401 then 200 lets proceed answer twice: unauthorized for the first attempt,
        // success for the retry.
        val chain = Chain(Request.Builder().url("https://api.platform.test/user/").build(), ArrayDeque(listOf(401, 200)))

        val response = interceptor(headers).intercept(chain)

        assertEquals(200, response.code)
        // Both attempts were sent in order, the first with the old header and the retry with the
        // renewed one, after exactly one renewal.
        assertEquals(listOf("Bearer old", "Bearer new"), chain.sent.map { it.header("Authorization") })
        assertEquals(1, headers.renewCalls)
    }

    @Test
    fun unauthorizedWithoutRenewalIsPassedOn() {
        // renewed is null, so renewal yields no header; with only 401 queued a second proceed
        // would throw, so one sent request and the passed-on 401 show that no retry was made.
        val headers = Headers("Bearer old", null)
        val chain = Chain(Request.Builder().url("https://api.platform.test/user/").build(), ArrayDeque(listOf(401)))

        assertEquals(401, interceptor(headers).intercept(chain).code)
        assertEquals(1, chain.sent.size)
    }
}
