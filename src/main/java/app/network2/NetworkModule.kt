/*
 * Plugs networking into the library system by wiring a Dagger provider graph by hand and
 * registering it as NetworkApi. initialize reads the log level from the factory when that factory
 * implements ConfigProvider, and lets attachCommonApi fill the builder. It then checks the
 * required inputs and chains the providers, so memoized ones are built once. The module declares
 * no library dependencies.
 */
package app.network2

import android.content.Context
import app.network2.di.ApiMapProvider
import app.network2.di.CacheProvider
import app.cookies2.ContextAwareFactory
import app.network2.di.CookieProvider
import app.network2.di.FeatureProvider
import app.network2.di.LoggerProvider
import app.network2.di.NetworkApiProvider
import app.network2.di.NetworkComponentBuilder
import app.network2.di.NetworkProviders
import app.network2.di.OkHttpProvider
import app.network2.di.RetrofitBuilderProvider
import app.network2.di.RetrofitProvider
import app.plugin.core.ApiBuilder
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import c7.M_2
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class NetworkModule : Library {

    var networkApi: NetworkApi? = null

    override val dependencies: Set<Class<out Library>> = emptySet()
    override val libraryDependencies: List<LibraryDependency> = emptyList()

    override fun initialize(apiRegistry: ApiRegistry, libraryFactory: LibraryFactory?, attachCommonApi: (ApiBuilder) -> Unit) {

        // Get configuration from factory if possible

        val config = (libraryFactory as? ConfigProvider)?.requestLogLevel ?: RequestLogLevel.NONE

        // Create builder for component

        val builder = NetworkComponentBuilder().apply {

            // The level is set before attachCommonApi gets the builder, and the context checked
            // below must be non-null once that call returns.
            logLevel = config
            attachCommonApi(this)
        }

        // Check if dependencies are present

        Preconditions.checkBuilderRequirement(builder.context, Context::class.java)
        // Each check throws IllegalStateException when its builder field is null, so the !! reads
        // below cannot fail.
        Preconditions.checkBuilderRequirement(builder.logLevel, RequestLogLevel::class.java)

        val mapBuilder = M_2(8)

        // Setup and resolve dependency graph

        val providers = NetworkProviders()
        val context = builder.context!!
        val logLevel = builder.logLevel!!
        // InstanceFactory wraps an existing value as a provider and rejects null.
        val contextInstance = InstanceFactory.create(context)
        val contextFactory = ContextAwareFactory(contextInstance)
        val okHttpProvider = OkHttpProvider(contextFactory)
        val retrofitBuilderProvider = RetrofitBuilderProvider(contextFactory, okHttpProvider)
        // DoubleCheck.provider memoizes, so the API map and Retrofit are created once per
        // initialize call, while the OkHttp and Retrofit builder providers are left unwrapped.
        val apiMapProvider = DoubleCheck.provider(ApiMapProvider(mapBuilder))
        val retrofitProvider = DoubleCheck.provider(RetrofitProvider(apiMapProvider))
        val logLevelInstance = InstanceFactory.create(logLevel)
        val featureProvider = FeatureProvider(providers, logLevelInstance)
        val featureInstance = DoubleCheck.provider(featureProvider)
        val cookieProvider = CookieProvider(providers, featureInstance)
        val cacheProvider = CacheProvider(providers, apiMapProvider)
        val loggerProvider = LoggerProvider(providers, contextInstance)
        val loggerInstance = DoubleCheck.provider(loggerProvider)
        // DoubleCheck.lazy defers creation until first use and then caches the result, while the
        // cookie and cache providers are passed unwrapped.
        val networkApiProvider = NetworkApiProvider(DoubleCheck.lazy(retrofitBuilderProvider), DoubleCheck.lazy(apiMapProvider), DoubleCheck.lazy(retrofitProvider), cookieProvider, cacheProvider, DoubleCheck.lazy(loggerInstance))

        // Register API in registry

        apiRegistry.registerApi(NetworkApi::class.java, networkApiProvider)

    }
}
