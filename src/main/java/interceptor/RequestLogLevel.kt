package interceptor

import kotlinx.serialization.Serializable

/**
 * How much of each request the network log shows (as OkHttp's HttpLoggingInterceptor levels).
 */
@Serializable
enum class RequestLogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY,
}
