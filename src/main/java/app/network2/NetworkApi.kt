/*
 * Contract other libraries use for networking: OkHttp and Retrofit builders, with logging and an
 * explicit client both optional, plus shared config, JSON codec, cache and cookie storage.
 */
package app.network2

import app.config.AppConfig
import app.json.JsonCodec
import app.plugin.core.LibraryApi
import net.melbetec.CookieStorage
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

interface NetworkApi : LibraryApi {

    fun okHttpBuilderWithLogging(withLogging: Boolean = false): OkHttpClient.Builder

    fun retrofitBuilderWithJson(client: OkHttpClient? = null): Retrofit.Builder

    val config: AppConfig

    val storage: JsonCodec

    val cache: Cache

    val logger: CookieStorage

}
