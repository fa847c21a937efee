/*
 * Retrofit endpoints for resolving a shortened link and for creating one; both suspend, so callers
 * await them from a coroutine.
 */
package no.tv2.android.lib.data.sumo

import no.tv2.android.lib.data.sumo.urlshortener.dto.UrlShortenerResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiSumoNoRedirect {

    @GET
    suspend fun resolveShortenedUrl(@Url url: String): Response<Void>

    /**
     * The caller-built raw body is sent unchanged to a path relative to the client's base URL, and
     * the reply is decoded into UrlShortenerResponse.
     */
    @POST("urlshortener/url/full")
    suspend fun shortenUrl(@Body url: RequestBody): UrlShortenerResponse
}
