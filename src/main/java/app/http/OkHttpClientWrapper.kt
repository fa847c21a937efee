/*
 * Sends one blocking HTTP request through OkHttp for each execute2 call, built from a URL and a
 * RequestOptions. For GET the parameters become query parameters; every other method sends them as
 * a JSON body serialised by gson. Default headers are merged with the per-request headers before
 * the call, and the status, body stream and headers come back in a ServerResponse.
 */
package app.http

import com.google.gson.Gson
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The default [HttpClient]. Wraps OkHttp and returns the full
 * [ServerResponse] (status + body stream + response headers).
 */
class OkHttpClientWrapper(
    private val gson: Gson = com.auth0.android.request.internal.e.a,
    private val defaultHeaders: Map<String, String> = emptyMap(),
) : HttpClient {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Built once per wrapper and reused for every call; connecting and reading each time out after
     * 10 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    @Throws(IllegalArgumentException::class, IOException::class)
    override fun execute2(url: String, options: RequestOptions): ServerResponse {
        val httpUrl = url.toHttpUrl()
        val requestBuilder = Request.Builder()
        val httpUrlBuilder = httpUrl.newBuilder()

        // For GET only String-valued parameters reach the query, so {q="a", n=5} yields ?q=a and n
        // is dropped.
        when (val method = options.method as HttpMethod) {
            is HttpMethod.Get -> {
                (options.parameters as LinkedHashMap<*, *>)
                    .filterValues { it is String }
                    .forEach { (k, v) -> httpUrlBuilder.addQueryParameter(k as String, v as String) }
                requestBuilder.method(method.toString(), null)
            }
            else -> {
                val json = gson.toJson(options.parameters as LinkedHashMap<*, *>)
                requestBuilder.method(
                    method.toString(),
                    json.toRequestBody(JSON_MEDIA_TYPE)
                )
            }
        }

        // When a header name is in both maps, the per-request value wins, because the right-hand
        // map of + overrides the left.
        @Suppress("UNCHECKED_CAST")
        val headers = (defaultHeaders + (options.headers as LinkedHashMap<String, String>)).toHeaders()
        val request = requestBuilder
            .url(httpUrlBuilder.build())
            .headers(headers)
            .build()

        // The response is left open; its body stream is handed to the caller.
        val response = client.newCall(request).execute()
        return ServerResponse(
            statusCode = response.code,
            body = response.body!!.byteStream(),
            headers = response.headers.toMultimap(),
        )
    }
}
