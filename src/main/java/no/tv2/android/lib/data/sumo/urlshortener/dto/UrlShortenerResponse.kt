/*
 * Holds the single url value that kotlinx.serialization decodes from a response.
 */
package no.tv2.android.lib.data.sumo.urlshortener.dto

import kotlinx.serialization.Serializable

/**
 * Because url is non-null with no default, decoding fails when that field is absent.
 */
@Serializable
data class UrlShortenerResponse(
    val url: String,
)
