/*
 * Holds serializable network request settings (endpoint URLs, extra domains, capabilities,
 * redirect and web view host lists, log level) and exposes them through ConfigProvider and
 * LibraryFactory.
 */
package config

import interceptor.RequestLogLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network2.ConfigProvider
import okhttp3.Interceptor
import app.plugin.core.LibraryFactory

/**
 * The fixed SerialName keeps the serialized type name independent of this class's package and
 * name, and the Transient interceptors are skipped when encoding and come back as null when
 * decoding.
 */
@Serializable
@SerialName("no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration")
public data class RequestConfiguration(
    val sumoBaseUrl: String = "https://play.streaming.example/",
    val sumoApiUrl: String = "https://api.play.streaming.example/",
    val playerEventsEndpointUrl: String = "https://playerevents.play.streaming.example/rest/",

    @kotlinx.serialization.Transient
    val additionalNetworkInterceptors: List<Interceptor>? = null,
    val additionalAuthenticatedDomains: List<String> = emptyList(),
    val capabilities: List<String> = emptyList(),
    val assetRedirectUrls: List<String>? = null,
    val webViewRedirectUrls: List<String> = emptyList(),
    val webViewWhitelistHosts: List<String> = listOf(".*"),

    override val requestLogLevel: RequestLogLevel = RequestLogLevel.NONE
) : ConfigProvider, LibraryFactory
