package app.braderix

import app.assetsearch.AssetsByQueryUseCase
import app.assetsearch.SourceHolder
import app.braderix.api.AuthApi
import app.braderix.api.ContentDiscoveryApi
import app.braderix.api.PlaybackApi
import app.braderix.auth.BraderixAuthenticator
import app.data.api.AppConfig
import jsoncodec.JsonCodec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import repository.ContentDiscoveryRepositoryImpl
import repository.PlayServiceRepositoryImpl
import repository.TokenRepositoryImpl

/**
 * The reels content API's Retrofit services at [baseUrl] (the remote-config setting
 * [BASE_URL_SETTING]). The token request goes out on a plain client; content discovery and
 * playback go through a client whose [BraderixAuthenticator] fetches a bearer token from
 * [tokenRepository] when the API answers 401.
 */
class BraderixServices(baseUrl: String, config: AppConfig) {

    private val retrofitBuilder = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .addConverterFactory(JsonCodec().json.asConverterFactory("application/json".toMediaType()))

    val authApi: AuthApi = retrofitBuilder.client(OkHttpClient()).build().create(AuthApi::class.java)

    val tokenRepository = TokenRepositoryImpl(authApi, config)

    private val authenticatedRetrofit = retrofitBuilder
        .client(OkHttpClient.Builder().authenticator(BraderixAuthenticator(tokenRepository)).build())
        .build()

    val contentDiscoveryApi: ContentDiscoveryApi = authenticatedRetrofit.create(ContentDiscoveryApi::class.java)

    val playbackApi: PlaybackApi = authenticatedRetrofit.create(PlaybackApi::class.java)

    /** The reels search/paging use case over the content-discovery repository. */
    fun createAssetsByQueryUseCase() = AssetsByQueryUseCase(ContentDiscoveryRepositoryImpl(contentDiscoveryApi))

    /** The reels playback source over the playback repository. */
    fun createPlaybackSource() = SourceHolder(PlayServiceRepositoryImpl(playbackApi))

    companion object {
        /** The remote-config key naming the reels content API's host. */
        const val BASE_URL_SETTING = "reels_braderix_url"
    }
}
