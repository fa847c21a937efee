package app.http

import java.io.InputStream
import java.util.Locale

/**
 * HTTP response with status code, body stream and response headers.
 */
data class ServerResponse(
    val statusCode: Int,
    val body: InputStream,
    val headers: Map<String, List<String>>,
) {
    /**
     * Whether the response's `Content-Type` header contains `application/json`.
     */
    fun isJsonContentType(): Boolean {
        // HTTP header names are case-insensitive, so keys are lowercased before lookup. A missing
        // header counts as not JSON.
        val contentType = headers
            .mapKeys { it.key.lowercase(Locale.getDefault()) }["content-type"]
            ?: return false
        return contentType.any { it.contains("application/json", ignoreCase = true) }
    }
}
