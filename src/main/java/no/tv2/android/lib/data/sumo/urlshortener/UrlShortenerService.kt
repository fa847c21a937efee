/*
 * Shortens URLs and resolves shortened ones through the ApiSumoNoRedirect client, which each
 * method takes fresh from its Provider. Resolving reads the target from the location header of the
 * raw response. Shortening sends the URL as a plain-text body and returns the url field of the
 * reply.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import javax.inject.Provider
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class UrlShortenerService(
    private val apiSumoNoRedirect: Provider<ApiSumoNoRedirect>,
) {
    suspend fun resolveShortenedUrl(
        url: String,
    ): String {

        val service = apiSumoNoRedirect.get()

        val response = service.resolveShortenedUrl(url)
        // A missing header yields an empty string rather than null. OkHttp matches header names
        // without regard to case.
        return response.raw().headers[HEADER_LOCATION] ?: ""
    }

    suspend fun shortenUrl(
        url: String,
    ): String {

        val service = apiSumoNoRedirect.get()
        // The URL is sent as the whole body, typed text/plain, not wrapped in JSON.
        val requestBody = url.toRequestBody(MIMETYPE_TEXT_PLAIN.toMediaType())

        val response = service.shortenUrl(requestBody)
        return response.url
    }


    private companion object {
        const val MIMETYPE_TEXT_PLAIN = "text/plain"
        const val HEADER_LOCATION = "location"
    }
}
