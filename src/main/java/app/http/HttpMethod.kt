/*
 * A closed set of four request methods; toString gives the verb text that OkHttpClientWrapper
 * hands to OkHttp.
 */
package app.http

sealed class HttpMethod {
    object Get    : HttpMethod()
    object Post   : HttpMethod()
    object Patch  : HttpMethod()
    object Delete : HttpMethod()

    final override fun toString(): String = when (this) {
        Get    -> "GET"
        Post   -> "POST"
        Patch  -> "PATCH"
        Delete -> "DELETE"
    }
}
