/*
 * Answers OkHttp authentication challenges by refreshing a token through the StringProvider,
 * blocking the calling thread while it waits, and retrying the failed request with a Bearer
 * Authorization header.
 */
package app.braderix.auth

import app.reels.paging.StringProvider
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class BraderixAuthenticator(
    private val tokenService: StringProvider
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Walks the priorResponse chain: a first challenge counts 0 and retries, while a third
        // attempt counts 2 and returns null.
        var priorResponseCount = 0
        var resp: Response? = response.priorResponse
        while (resp != null) {
            priorResponseCount++
            resp = resp.priorResponse
        }
        if (priorResponseCount > 1) {
            // Give up after more than one earlier attempt
            return null
        }

        val token = kotlinx.coroutines.runBlocking {
            tokenService.refreshToken()
        }
        val newRequest = response.request.newBuilder().apply {
            header("Authorization", "Bearer $token")
        }.build()
        return newRequest
    }
}
