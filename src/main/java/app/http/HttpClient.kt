package app.http

import java.io.IOException

/**
 * This is one blocking call. A network failure surfaces as IOException, not as a status code.
 */
interface HttpClient {
    /**
     * Executes an HTTP request synchronously and returns the status code,
     * body stream and response headers.
     */
    @Throws(IOException::class)
    fun execute2(url: String, options: RequestOptions): ServerResponse
}
